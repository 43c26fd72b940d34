/*
 * Parameters shared by the backup actions (CheckBackupShares, GetBackupList, CheckBackup, Backup,
 * Restore): the action's own name, the storage it works on as stored (a cloud repo, a disk repo or
 * a share, passwords still encrypted; none for CubeOS's default storage) and the backup it concerns.
 */
package cylelor.logic.tools.cubeos.actions;

import cylelor.model.backupdata.BackupShare;
import cylelor.model.backupdata.CloudBackupRepo;
import cylelor.model.backupdata.DiskRepo;

import java.util.UUID;

public class BackupRelatedActionParams {

	private CubeOSActionNames actionName;

	private CloudBackupRepo cloudRepo;

	private DiskRepo diskRepo;

	private BackupShare share;

	private UUID backupId;

	public BackupRelatedActionParams(final CubeOSActionNames actionName, final UUID backupId) {
		this.actionName = actionName;
		this.backupId = backupId;
	}

	public String getActionName() {
		return actionName.getName();
	}

	public CloudBackupRepo getCloudRepo() {
		return cloudRepo;
	}

	public void setCloudRepo(final CloudBackupRepo cloudRepo) {
		this.cloudRepo = cloudRepo;
	}

	public DiskRepo getDiskRepo() {
		return diskRepo;
	}

	public void setDiskRepo(final DiskRepo diskRepo) {
		this.diskRepo = diskRepo;
	}

	public BackupShare getShare() {
		return share;
	}

	public void setShare(final BackupShare share) {
		this.share = share;
	}

	public UUID getBackupId() {
		return backupId;
	}
}
