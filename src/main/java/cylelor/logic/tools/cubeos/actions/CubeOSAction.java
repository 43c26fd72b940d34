/*
 * Holds the Jackson-mapped request body for one CubeOS action. Each action has its own parameter
 * field, bound to a JSON key that matches that action's request name in CubeOSActionNames. At most
 * one of these fields is meant to be non-null. getActionName finds the first one that is set, in a
 * fixed order, and reports that object's own action name as the "actionName" property, falling
 * back to "unknown". The getters and setters are plain field accessors with no checks, so callers
 * must keep the one-field rule themselves.
 */
package cylelor.logic.tools.cubeos.actions;

import com.fasterxml.jackson.annotation.JsonGetter;
import com.fasterxml.jackson.annotation.JsonProperty;

import cylelor.logic.tools.cubeos.CubeOSRequestDTOBase;

public class CubeOSAction extends CubeOSRequestDTOBase {

	/**
	 * Only setActionName writes this field, and getActionName never reads it, so setting it has no
	 * effect on the reported name.
	 */
	protected CubeOSActionNames actionName;

	// This params are mutually exclusive
	@JsonProperty("GetBackupMedia")
	protected GetBackupMedia getBackupMedia;

	/**
	 * This field and four others (GetBackupList, CheckBackup, Backup, Restore) share
	 * BackupRelatedActionParams, so the Java type alone does not tell which action a request
	 * carries; the JSON key does.
	 */
	@JsonProperty("CheckBackupShares")
	protected BackupRelatedActionParams checkBackupShare;

	@JsonProperty("NetworkBackup")
	protected NetworkBackup networkBackup;

	@JsonProperty("InitCloudBackupRepo")
	protected InitCloudBackupRepo initCloudBackupRepo;

	@JsonProperty("GetRAIDStatus")
	protected GetRAIDStatus getRAIDStatus;

	@JsonProperty("Restart")
	protected Restart restart;

	@JsonProperty("Shutdown")
	protected Shutdown shutdown;

	@JsonProperty("GetBackupList")
	protected BackupRelatedActionParams getBackupList;

	@JsonProperty("CheckBackup")
	protected BackupRelatedActionParams checkBackup;

	@JsonProperty("Backup")
	protected BackupRelatedActionParams backup;

	@JsonProperty("PrepareBackupMedia")
	protected PrepareBackupMedia prepareBackupMedia;

	@JsonProperty("CheckForUpdate")
	protected CheckForUpdate checkForUpdate;
	
	@JsonProperty("Update")
	protected Update update;

	@JsonProperty("ChangePassword")
	protected ChangePassword changePassword;

	@JsonProperty("Restore")
	protected BackupRelatedActionParams restore;

	@JsonProperty("KeyCheck")
	protected KeyCheck keyCheck;

	/**
	 * With no value given, the annotation takes the property name from the method, giving
	 * "actionName". The fields are tested in the order below and the first non-null one wins: if
	 * backup and restore are both set, backup is checked first, so its name is returned and
	 * restore is ignored. The string comes from the parameter object's own getActionName, not from
	 * which field holds it.
	 */
	@JsonGetter
	public String getActionName() {
		// per definitionem, exactly one the parameters below should be SET
		if (getBackupMedia != null) {
			return getBackupMedia.getActionName();
		}

		if (checkBackupShare != null) {
			return checkBackupShare.getActionName();
		}

		if (networkBackup != null) {
			return networkBackup.getActionName();
		}

		if (initCloudBackupRepo != null) {
			return initCloudBackupRepo.getActionName();
		}

		if (getRAIDStatus != null) {
			return getRAIDStatus.getActionName();
		}

		if (restart != null) {
			return restart.getActionName();
		}

		if (shutdown != null) {
			return shutdown.getActionName();
		}

		if (getBackupList != null) {
			return getBackupList.getActionName();
		}

		if (checkBackup != null) {
			return checkBackup.getActionName();
		}

		if (backup != null) {
			return backup.getActionName();
		}

		if (prepareBackupMedia != null) {
			return prepareBackupMedia.getActionName();
		}

		if (checkForUpdate != null) {
			return checkForUpdate.getActionName();
		}
		
		if (update != null) {
			return update.getActionName();
		}

		if (changePassword != null) {
			return changePassword.getActionName();
		}

		if (restore != null) {
			return restore.getActionName();
		}

		if (keyCheck != null) {
			return keyCheck.getActionName();
		}

		// Enum.name() on the unknown constant yields "unknown", which also equals its getName()
		// value, so a request with no parameter object set still serializes a name.
		return CubeOSActionNames.unknown.name();
	}
	
	// **************************** GETTERS **************************** //
	public GetBackupMedia getGetBackupMedia() {
		return getBackupMedia;
	}


	public BackupRelatedActionParams getCheckBackupShare() {
		return checkBackupShare;
	}


	public NetworkBackup getNetworkBackup() {
		return networkBackup;
	}


	public InitCloudBackupRepo getInitCloudBackupRepo() {
		return initCloudBackupRepo;
	}


	public GetRAIDStatus getGetRAIDStatus() {
		return getRAIDStatus;
	}


	public Restart getRestart() {
		return restart;
	}


	public Shutdown getShutdown() {
		return shutdown;
	}


	public BackupRelatedActionParams getGetBackupList() {
		return getBackupList;
	}


	public BackupRelatedActionParams getCheckBackup() {
		return checkBackup;
	}


	public BackupRelatedActionParams getBackup() {
		return backup;
	}


	public PrepareBackupMedia getPrepareBackupMedia() {
		return prepareBackupMedia;
	}


	public CheckForUpdate getCheckForUpdate() {
		return checkForUpdate;
	}

	public Update getUpdate() {
		return update;
	}

	public ChangePassword getChangePassword() {
		return changePassword;
	}


	public BackupRelatedActionParams getRestore() {
		return restore;
	}


	public KeyCheck getKeyCheck() {
		return keyCheck;
	}
	// **************************** GETTERS **************************** //
		
	
	// **************************** SETTERS **************************** //
	public void setActionName(final CubeOSActionNames actionName) {
		this.actionName = actionName;
	}

	/**
	 * Setters never clear the other parameter fields. When reusing an instance for a different
	 * action, null the previous field first, or whichever field comes earlier in getActionName's
	 * order will still win.
	 */
	public void setGetBackupMedia(final GetBackupMedia getBackupMedia) {
		this.getBackupMedia = getBackupMedia;
	}

	public void setCheckBackupShare(final BackupRelatedActionParams checkBackupShare) {
		this.checkBackupShare = checkBackupShare;
	}

	public void setNetworkBackup(final NetworkBackup networkBackup) {
		this.networkBackup = networkBackup;
	}

	public void setInitCloudBackupRepo(final InitCloudBackupRepo initCloudBackupRepo) {
		this.initCloudBackupRepo = initCloudBackupRepo;
	}

	public void setGetRAIDStatus(final GetRAIDStatus getRAIDStatus) {
		this.getRAIDStatus = getRAIDStatus;
	}

	public void setRestart(final Restart restart) {
		this.restart = restart;
	}

	public void setShutdown(final Shutdown shutdown) {
		this.shutdown = shutdown;
	}

	public void setGetBackupList(final BackupRelatedActionParams getBackupList) {
		this.getBackupList = getBackupList;
	}

	public void setCheckBackup(final BackupRelatedActionParams checkBackup) {
		this.checkBackup = checkBackup;
	}

	public void setBackup(final BackupRelatedActionParams backup) {
		this.backup = backup;
	}

	public void setPrepareBackupMedia(final PrepareBackupMedia prepareBackupMedia) {
		this.prepareBackupMedia = prepareBackupMedia;
	}

	public void setCheckForUpdate(final CheckForUpdate checkForUpdate) {
		this.checkForUpdate = checkForUpdate;
	}

	public void setUpdate(final Update update) {
		this.update = update;
	}

	public void setChangePassword(final ChangePassword changePassword) {
		this.changePassword = changePassword;
	}

	public void setRestore(final BackupRelatedActionParams restore) {
		this.restore = restore;
	}

	public void setKeyCheck(final KeyCheck keyCheck) {
		this.keyCheck = keyCheck;
	}
	// **************************** SETTERS **************************** //
}
