/*
 * Lists the CubeOS actions, each carrying its request string and two flags that say which frontend
 * handles it. No constant sets both flags, so each action goes to the backup frontend, the update
 * frontend, or neither.
 */
package cylelor.logic.tools.cubeos.actions;

public enum CubeOSActionNames {
	GET_BACKUPMEDIA(false, false, "GetBackupMedia"),
	CHECK_BACKUP_SHARES(true, false, "CheckBackupShares"),
	NETWORK_BACKUP(true, false, "NetworkBackup"), 
	INIT_CLOUD_BACKUP_REPO(true, false, "InitCloudBackupRepo"), 
	GET_RAID_STATUS(false, false, "GetRAIDStatus"),
	RESTART(false, false, "Restart"),
	SHUTDOWN(false, false, "Shutdown"),
	GET_BACKUP_LIST(false, false, "GetBackupList"),
	CHECK_BACKUP(true, false, "CheckBackup"),
	BACKUP(true, false, "Backup"),
	PREPARE_BACKUP_MEDIA(true, false, "PrepareBackupMedia"),
	CHECK_FOR_UPDATE(false, true, "CheckForUpdate"),
	UPDATE(false, true, "Update"),
	CHANGE_PASSWORD(false, false, "ChangePassword"),
	RESTORE(true, false, "Restore"),
	KEY_CHECK(true, false, "KeyCheck"),
	/**
	 * This is the fallback that CubeOSAction.getActionName reports when no parameter object is
	 * set.
	 */
	unknown(false, false, "unknown");

	// true means backup frontend;
	private boolean isBackupTypeFrontend;
	
	// true means update frontend
	private boolean isUpdateTypeFrontend;

	// action name as used in requests, which differs from the constant name
	private String name;

	CubeOSActionNames(final boolean isBackupTypeFrontend, final boolean isUpdateTypeFrontend, final String name) {
		this.isBackupTypeFrontend = isBackupTypeFrontend;
		this.isUpdateTypeFrontend = isUpdateTypeFrontend;
		this.name = name;
	}

	public boolean isBackupTypeFrontend() {
		return isBackupTypeFrontend;
	}
	
	public boolean isUpdateTypeFrontend() {
		return isUpdateTypeFrontend;
	}

	/**
	 * The final Enum.name() still returns the constant identifier: for NETWORK_BACKUP, name()
	 * gives "NETWORK_BACKUP" while getName() gives "NetworkBackup".
	 */
	public String getName() {
		return name;
	}

	/**
	 * Linear scan that matches on the request string, not the constant name.
	 * findByName("GetRAIDStatus") returns GET_RAID_STATUS, while "GET_RAID_STATUS" or a null
	 * argument finds no match and returns null instead of throwing.
	 */
	public static CubeOSActionNames findByName(final String name) {
		for (final CubeOSActionNames value : CubeOSActionNames.values()) {
			if (value.getName().equals(name)) {
				return value;
			}
		}

		return null;
	}
}
