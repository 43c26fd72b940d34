/*
 * Lists every outcome a CubeOS action can report, grouped by action, and tags each with which
 * frontend should show it. The two constructor flags are the only state and never change after
 * class loading. Constants with both flags false get the plain status handling. Callers read the
 * flags through the two accessors.
 */
package cylelor.logic.tools.cubeos.actions;

public enum CubeOSActionStatus {

	// true means backup frontend; false means handled like status update
	NETWORKBACKUP_ALREADY_RUNNING(true, false), 
	NETWORKBACKUP_RUNNING(true, false), 
	NETWORKBACKUP_FAILED(true, false), 
	NETWORKBACKUP_DONE(true, false),

	/**
	 * Both flags are false here, so these outcomes take the plain status path even though the
	 * CHECK_BACKUP_SHARES action itself has its backup flag set in CubeOSActionNames.
	 */
	CHECK_BACKUP_SHARE_ALREADY_RUNNING(false, false), 
	CHECK_BACKUP_SHARE_RUNNING(false, false), 
	CHECK_BACKUP_SHARE_OK(false, false), 
	CHECK_BACKUP_SHARE_FAILED(false, false),

	GET_RAIDSTATUS_NORAID(false, false), 
	GET_RAIDSTATUS_FAILED(false, false), 
	GET_RAIDSTATUS_OK(false, false),

	RESTART_INITIALIZED(false, false), 
	RESTART_FAILED(false, false),

	SHUTDOWN_INITIALIZED(false, false), 
	SHUTDOWN_FAILED(false, false),
	
	GET_BACKUP_LIST_OK(false, false), 
	GET_BACKUP_LIST_FAILED(false, false),

	CHECK_BACKUP_ALREADY_RUNNING(true, false), 
	CHECK_BACKUP_RUNNING(true, false), 
	CHECK_BACKUP_FAILED(true, false), 
	CHECK_BACKUP_OK(true, false), 
	CHECK_BACKUP_ERROR(true, false),
	CHECK_BACKUP_FAILED_IMAGES_MISSING(true, false),
	CHECK_BACKUP_FAILED_IMAGES_TAR_UNREADABLE(true, false),
	CHECK_BACKUP_FAILED_DATABASE_CORRUPT(true, false),
	CHECK_BACKUP_FAILED_FILE_LIST(true, false),
	
	/**
	 * The media query outcomes are not routed to the backup frontend, while the
	 * PREPARE_BACKUPMEDIA outcomes below are.
	 */
	GET_BACKUPMEDIA_OK(false, false), 
	GET_BACKUPMEDIA_FAILED(false, false),

	PREPARE_BACKUPMEDIA_OK(true, false), 
	PREPARE_BACKUPMEDIA_RUNNING(true, false), 
	PREPARE_BACKUPMEDIA_FAILED(true, false),

	BACKUP_ALREADY_RUNNING(true, false), 
	BACKUP_RUNNING(true, false), 
	BACKUP_FAILED(true, false), 
	BACKUP_DONE(true, false),

	// true means update frontend; false means handled like status update	
	CHECK_UPDATE_ALREADY_RUNNING(false, true), 
	CHECK_UPDATE_RUNNING(false, true), 
	CHECK_UPDATE_FAILED(false, true), 
	CHECK_UPDATE_UPDATES_FOUND(false, true), 
	CHECK_UPDATE_NO_UPDATES_FOUND(false, true),

	UPDATE_ALREADY_RUNNING(false, true), 
	UPDATE_RUNNING(false, true), 
	UPDATE_FAILED(false, true), 
	UPDATE_DONE(false, true),
	
	RESTORE_ALREADY_RUNNING(true, false), 
	RESTORE_RUNNING(true, false), 
	RESTORE_FAILED(true, false), 
	RESTORE_DONE(true, false),

	UPDATE_PASSWORD_OK(false, false), 
	UPDATE_PASSWORD_FAILED(false, false),

	KEYCHECK_NOT_ALRIGHT(true, false), 
	KEYCHECK_FAILED(true, false),
	KEYCHECK_ALRIGHT(true, false),
	
	INITCLOUDBACKUPREPO_DONE(true, false), 
	INITCLOUDBACKUPREPO_FAILED(true, false),
	INITCLOUDBACKUPREPO_ALREADY_RUNNING(true, false), 
	INITCLOUDBACKUPREPO_RUNNING(true, false);	

	// true means backup frontend;
	private boolean isBackupTypeFrontend;
	
	// true means update frontend
	private boolean isUpdateTypeFrontend;

	/**
	 * No constant passes true for both arguments, so a status belongs to the backup frontend, the
	 * update frontend, or neither. Code that checks isBackupTypeFrontend first and
	 * isUpdateTypeFrontend second reaches the same result as checking them the other way round.
	 */
	CubeOSActionStatus(final boolean isBackupTypeFrontend, boolean isUpdateTypeFrontend) {
		this.isBackupTypeFrontend = isBackupTypeFrontend;
		this.isUpdateTypeFrontend = isUpdateTypeFrontend;
	}

	/**
	 * Covers the network backup, check backup, prepare media, backup, restore, key check and cloud
	 * repo groups; every other status returns false.
	 */
	public boolean isBackupTypeFrontend() {
		return isBackupTypeFrontend;
	}
	
	/**
	 * Only the CHECK_UPDATE and UPDATE groups return true.
	 */
	public boolean isUpdateTypeFrontend() {
		return isUpdateTypeFrontend;
	}
}
