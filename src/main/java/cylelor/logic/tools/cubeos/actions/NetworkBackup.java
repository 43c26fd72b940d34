/*
 * Parameters of the CubeOS action NetworkBackup, which backs up the network shares.
 */
package cylelor.logic.tools.cubeos.actions;

public class NetworkBackup {

	public String getActionName() {
		return CubeOSActionNames.NETWORK_BACKUP.getName();
	}
}
