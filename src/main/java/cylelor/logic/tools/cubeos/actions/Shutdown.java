/*
 * Parameters of the CubeOS action Shutdown, which shuts the device down.
 */
package cylelor.logic.tools.cubeos.actions;

public class Shutdown {

	public String getActionName() {
		return CubeOSActionNames.SHUTDOWN.getName();
	}
}
