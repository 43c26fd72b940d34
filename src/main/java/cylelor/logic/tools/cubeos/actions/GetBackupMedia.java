/*
 * Parameters of the CubeOS action GetBackupMedia, which lists the media a backup can go to.
 */
package cylelor.logic.tools.cubeos.actions;

public class GetBackupMedia {

	public String getActionName() {
		return CubeOSActionNames.GET_BACKUPMEDIA.getName();
	}
}
