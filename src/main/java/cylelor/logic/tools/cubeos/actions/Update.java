/*
 * Parameters of the CubeOS action Update, which installs the updates found.
 */
package cylelor.logic.tools.cubeos.actions;

public class Update {

	public String getActionName() {
		return CubeOSActionNames.UPDATE.getName();
	}
}
