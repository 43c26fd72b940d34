/*
 * Parameters of the CubeOS action PrepareBackupMedia, which prepares a medium for backups.
 */
package cylelor.logic.tools.cubeos.actions;

public class PrepareBackupMedia {

	public String getActionName() {
		return CubeOSActionNames.PREPARE_BACKUP_MEDIA.getName();
	}
}
