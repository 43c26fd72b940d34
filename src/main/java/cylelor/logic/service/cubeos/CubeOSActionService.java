/*
 * Hands actions to CubeOS and keeps their archive. A quick action waits for CubeOS's answer and
 * returns it, null when the call fails; a lengthy one is archived and sent without holding the
 * request. Every status CubeOS answers is archived. The backup actions are built from the stored
 * storage or share with the given id.
 */
package cylelor.logic.service.cubeos;

import com.fasterxml.jackson.databind.ObjectMapper;

import cylelor.logic.tools.cubeos.actions.BackupRelatedActionParams;
import cylelor.logic.tools.cubeos.actions.CubeOSAction;
import cylelor.logic.tools.cubeos.actions.CubeOSActionNames;
import cylelor.logic.tools.cubeos.actions.CubeOSActionResponse;
import cylelor.logic.tools.cubeos.actions.CubeOSActionStatus;
import cylelor.logic.tools.cubeos.actions.GetBackupMedia;
import cylelor.logic.tools.cubeos.actions.GetRAIDStatus;
import cylelor.model.cubeaction.ActionStatusArchive;
import cylelor.model.cubeaction.ActionsArchive;
import cylelor.repository.backupdata.BackupShareRepository;
import cylelor.repository.backupdata.CloudBackupRepoRepository;
import cylelor.repository.backupdata.DiskBackupRepoRepository;
import cylelor.repository.cubeaction.ActionStatusArchiveRepository;
import cylelor.repository.cubeaction.ActionsArchiveRepository;

import java.io.IOException;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CompletableFuture;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.web.client.RestTemplate;

/**
 * Every call to CubeOS goes through quickAction. The public action methods build a CubeOSAction
 * with one parameter object filled in, and the backup ones get that object from getBackupParams.
 * lengthyAction archives first and then runs quickAction on another thread. The frontend list
 * methods load the whole archive and filter it in memory by the action name or the status.
 */
@Service
public class CubeOSActionService {

	/**
	 * Used only to log calls that failed in quickAction.
	 */
	private Logger logger = LoggerFactory.getLogger(CubeOSActionService.class);

	@Autowired
	private RestTemplate cubeOSRestTemplate;

	@Autowired
	private ObjectMapper objectMapper;

	/**
	 * Holds the lengthy actions as sent; quick actions are never stored here.
	 */
	@Autowired
	private ActionsArchiveRepository actionsArchiveRep;

	/**
	 * Holds each status that quickAction gets back from CubeOS.
	 */
	@Autowired
	private ActionStatusArchiveRepository actionStatusArchiveRep;

	@Autowired
	private CloudBackupRepoRepository cloudBackupRepoRepository;

	@Autowired
	private DiskBackupRepoRepository diskBackupRepoRepository;

	@Autowired
	private BackupShareRepository backupShareRep;

	/**
	 * Posts the action to /action and saves the status from the answer before returning it. Any
	 * runtime failure is logged and turned into null: an unreachable CubeOS, a null answer, which
	 * fails on getActionStatus, or a failed save. Callers must therefore treat null as "no
	 * answer".
	 */
	public CubeOSActionResponse quickAction(final CubeOSAction action) {
		try {
			CubeOSActionResponse response = cubeOSRestTemplate.postForObject("/action", action, CubeOSActionResponse.class);
			actionStatusArchiveRep.save(response.getActionStatus());
			return response;
		} catch (RuntimeException e) {
			logger.error("CubeOS gave no answer to " + action.getActionName(), e);
			return null;
		}
	}

	/**
	 * Throws IOException when the action cannot be written down for the archive; CubeOS's answer
	 * is archived by quickAction once it comes.
	 */
	public void lengthyAction(final CubeOSAction action) throws IOException {
		// The action is archived before it is sent, so the record exists even if the later call
		// fails or never finishes.
		actionsArchiveRep.save(new ActionsArchive(action.getActionName(), objectMapper.writeValueAsString(action)));
		// With no executor given, runAsync runs on the common ForkJoinPool. The result is dropped,
		// so a failure shows only in quickAction's log entry and in a missing status.
		CompletableFuture.runAsync(() -> quickAction(action));
	}

	public CubeOSActionResponse getRAIDStatus() {
		CubeOSAction action = new CubeOSAction();
		action.setGetRAIDStatus(new GetRAIDStatus());
		return quickAction(action);
	}

	public ActionStatusArchive getLatestRAIDStatus() {
		// Returns the single newest GET_RAID_STATUS status by date, or null when none has been
		// archived.
		return actionStatusArchiveRep.findTopByActionNameOrderByDateDesc(CubeOSActionNames.GET_RAID_STATUS.getName());
	}

	public List<ActionsArchive> getAllActions() {
		return actionsArchiveRep.findAll();
	}

	public List<ActionsArchive> getAllBackupActionsFrontend() {
		// Each archived name is mapped back to its CubeOSActionNames constant through findByName
		// before the predicate runs on it.
		return getActions(CubeOSActionNames::isBackupTypeFrontend);
	}

	public List<ActionsArchive> getAllUpdateActionsFrontend() {
		return getActions(CubeOSActionNames::isUpdateTypeFrontend);
	}

	public List<ActionStatusArchive> getAllActionStatus() {
		return actionStatusArchiveRep.findAll();
	}

	public List<ActionStatusArchive> getAllBackupActionStatusFrontend() {
		return getActionStatus(CubeOSActionStatus::isBackupTypeFrontend);
	}

	public List<ActionStatusArchive> getAllUpdateActionStatusFrontend() {
		return getActionStatus(CubeOSActionStatus::isUpdateTypeFrontend);
	}

	public ActionStatusArchive getActionStatus(final UUID id) {
		return actionStatusArchiveRep.findById(id).orElse(null);
	}

	/**
	 * Cloud and disk repos share one id space here, so the id is looked up in both tables.
	 * Whichever table holds it loses the row, and an unknown id deletes nothing.
	 */
	public void deleteBackupRepo(final UUID repoId) {
		cloudBackupRepoRepository.findById(repoId).ifPresent(cloudBackupRepoRepository::delete);
		diskBackupRepoRepository.findById(repoId).ifPresent(diskBackupRepoRepository::delete);
	}

	public CubeOSActionResponse checkBackupShare(final UUID shareId) {
		CubeOSAction action = new CubeOSAction();
		// The share id goes into the storageId slot, so getBackupParams finds the share among the
		// three tables it searches.
		action.setCheckBackupShare(getBackupParams(CubeOSActionNames.CHECK_BACKUP_SHARES, shareId, null));
		return quickAction(action);
	}

	public CubeOSActionResponse getBackupList(final UUID storageId) {
		CubeOSAction action = new CubeOSAction();
		action.setGetBackupList(getBackupParams(CubeOSActionNames.GET_BACKUP_LIST, storageId, null));
		return quickAction(action);
	}

	public CubeOSActionResponse checkBackup(final UUID storageId, final UUID backupId) {
		CubeOSAction action = new CubeOSAction();
		action.setCheckBackup(getBackupParams(CubeOSActionNames.CHECK_BACKUP, storageId, backupId));
		return quickAction(action);
	}

	public void backup(final UUID storageId) throws IOException {
		CubeOSAction action = new CubeOSAction();
		action.setBackup(getBackupParams(CubeOSActionNames.BACKUP, storageId, null));
		lengthyAction(action);
	}

	public void restore(final UUID storageId, final UUID backupId) throws IOException {
		CubeOSAction action = new CubeOSAction();
		action.setRestore(getBackupParams(CubeOSActionNames.RESTORE, storageId, backupId));
		lengthyAction(action);
	}

	public CubeOSActionResponse getBackupMedia() {
		CubeOSAction action = new CubeOSAction();
		action.setGetBackupMedia(new GetBackupMedia());
		return quickAction(action);
	}

	private List<ActionsArchive> getActions(final Predicate<CubeOSActionNames> frontend) {
		return getAllActions().stream().filter(a -> frontend.test(CubeOSActionNames.findByName(a.getActionName()))).collect(Collectors.toList());
	}

	private List<ActionStatusArchive> getActionStatus(final Predicate<CubeOSActionStatus> frontend) {
		// The predicate runs on the enum status that each archived row stores.
		return getAllActionStatus().stream().filter(s -> frontend.test(s.getStatus())).collect(Collectors.toList());
	}

	// the storage or share with that id as stored; with no id CubeOS takes its default storage
	private BackupRelatedActionParams getBackupParams(final CubeOSActionNames name, final UUID storageId, final UUID backupId) {
		// The backup id is passed through as given; it is null for actions that concern no
		// particular backup.
		BackupRelatedActionParams params = new BackupRelatedActionParams(name, backupId);
		// The same id is searched in all three tables, and each table without a match sets null. A
		// disk repo id, for example, gives diskRepo set while cloudRepo and share stay null.
		if (storageId != null) {
			params.setCloudRepo(cloudBackupRepoRepository.findById(storageId).orElse(null));
			params.setDiskRepo(diskBackupRepoRepository.findById(storageId).orElse(null));
			params.setShare(backupShareRep.findById(storageId).orElse(null));
		}
		return params;
	}
}
