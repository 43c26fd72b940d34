/*
 * Parameters of the CubeOS action CheckForUpdate, which looks for updates of CubeOS.
 */
package cylelor.logic.tools.cubeos.actions;

public class CheckForUpdate {

	public String getActionName() {
		return CubeOSActionNames.CHECK_FOR_UPDATE.getName();
	}
}
