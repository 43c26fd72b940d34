/*
 * Parameters of the CubeOS action KeyCheck, which checks the device's key.
 */
package cylelor.logic.tools.cubeos.actions;

public class KeyCheck {

	public String getActionName() {
		return CubeOSActionNames.KEY_CHECK.getName();
	}
}
