/*
 * Parameters of the CubeOS action Restart, which restarts the device.
 */
package cylelor.logic.tools.cubeos.actions;

public class Restart {

	public String getActionName() {
		return CubeOSActionNames.RESTART.getName();
	}
}
