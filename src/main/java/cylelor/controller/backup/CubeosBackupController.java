/*
 * Exposes HTTP endpoints for backup storage and backup runs, splitting work between local Spring
 * Data repositories and the CubeOS action and config services. A cloud repository is first
 * initialised through a CubeOS quick action and is stored only once that action reports success.
 * Before storing, its password and secret access key are encrypted under a stored public key, and
 * backup shares are encrypted the same way. Checks, backups, restores, media listing and backup
 * config go straight to the services, which mostly signal failure by returning null or throwing
 * IOException, both turned into HTTP 500.
 */
package cylelor.controller.backup;

import cylelor.logic.service.cubeos.CubeOSActionService;
import cylelor.logic.service.cubeos.CubeOSConfigService;
import cylelor.logic.tools.cubeos.actions.CubeOSAction;
import cylelor.logic.tools.cubeos.actions.CubeOSActionResponse;
import cylelor.logic.tools.cubeos.actions.CubeOSActionStatus;
import cylelor.logic.tools.cubeos.actions.InitCloudBackupRepo;
import cylelor.logic.tools.cubeos.configs.CubeOSConfig;
import cylelor.logic.tools.cubeos.configs.CubeOSConfigResponse;
import cylelor.model.backupdata.BackupShare;
import cylelor.model.backupdata.CloudBackupRepo;
import cylelor.model.backupdata.DiskRepo;
import cylelor.model.backupdata.PublicKey;
import cylelor.repository.backupdata.BackupShareRepository;
import cylelor.repository.backupdata.CloudBackupRepoRepository;
import cylelor.repository.backupdata.DiskBackupRepoRepository;
import cylelor.repository.backupdata.PublicKeyRepository;
import cylelor.utils.pwdencryption.PwdEncryption;

import java.io.IOException;
import java.util.List;
import java.util.UUID;

import javax.validation.Valid;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.rest.webmvc.RepositoryRestController;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;

/**
 * Registered as a Spring Data REST controller, so these paths sit beside the exposed repositories
 * under the REST base path, and every response is declared as HAL JSON.
 */
@RepositoryRestController
@RequestMapping(value = "/cubeosbackup", produces = "application/hal+json")
public class CubeosBackupController {
	
	private Logger logger = LoggerFactory.getLogger(CubeosBackupController.class);
	
	@Autowired
	PublicKeyRepository pubKeyRep;
	
	@Autowired
	CloudBackupRepoRepository cloudBackupRepoRepository;
	
	@Autowired
	DiskBackupRepoRepository diskBackupRepoRepository;
	
	@Autowired
	BackupShareRepository backupShareRep;
	
	@Autowired
	CubeOSActionService cubeOSActionService;
	
	@Autowired
	CubeOSConfigService cubeOSConfigService;
    
	/**
	 * Initialises the cloud repository on the device and stores it on success. Any Throwable,
	 * including a null action response or a missing public key, ends as a logged 500 with no body.
	 * A status other than INITCLOUDBACKUPREPO_DONE still returns 200 with the device's response,
	 * but nothing is saved.
	 */
	@RequestMapping(value="/initcloudrepo", method = RequestMethod.POST)
    public ResponseEntity<CubeOSActionResponse> initCloudRepo(@Valid @RequestBody CloudBackupRepo repo){
    	try {
		// The action carries the credentials in plain form, and they are copied out before the
		// entity's fields are overwritten with ciphertext below, so this order must stay.
		InitCloudBackupRepo initCloudBackupRepo = new InitCloudBackupRepo();
		initCloudBackupRepo.setUrl(repo.getUrl());
		initCloudBackupRepo.setKeyId(repo.getKeyId());
		initCloudBackupRepo.setAccessKey(repo.getSecretAccessKey());
		initCloudBackupRepo.setPassword(repo.getPwd());
		CubeOSAction action = new CubeOSAction();
		action.setInitCloudBackupRepo(initCloudBackupRepo);
		CubeOSActionResponse response = cubeOSActionService.quickAction(action);
		if (response.getActionStatus().getStatus() == CubeOSActionStatus.INITCLOUDBACKUPREPO_DONE) {
			// Encryption uses whatever key findTopByOrderByDate returns; if that is null, getKey
			// throws and the request becomes a 500.
			PublicKey pubKey = pubKeyRep.findTopByOrderByDate();
			PwdEncryption pwdEnc = new PwdEncryption(pubKey.getKey());
			repo.setPwd(pwdEnc.encryptPwd(repo.getPwd()));
			repo.setSecretAccessKey(pwdEnc.encryptPwd(repo.getSecretAccessKey()));
			// Saving happens after the device has already initialised the repo, so a failure here
			// leaves it set up on the device but not stored, while the client receives 500.
			cloudBackupRepoRepository.save(repo);
		}
		return ResponseEntity.ok(response);
    	}catch(Throwable t) {
    		logger.error("Error saving backup repo", t);
    		return new ResponseEntity<>(HttpStatus.INTERNAL_SERVER_ERROR);
    	}
    }
    
    /**
     * Stores the disk repo directly with no CubeOS action or encryption, and answers 200 with an
     * empty body despite the declared body type.
     */
    @RequestMapping(value="/initdiskrepo", method = RequestMethod.POST)
    public ResponseEntity<CubeOSActionResponse> initDiskRepo(@Valid @RequestBody DiskRepo repo){
    	diskBackupRepoRepository.save(repo);
    	return new ResponseEntity<>(HttpStatus.OK);
    }
    
    /**
     * Deletion is left entirely to the action service; the controller does not touch the cloud or
     * disk repositories itself.
     */
    @RequestMapping(value="/repo/{repoId}", method = RequestMethod.DELETE)
    public ResponseEntity<CubeOSActionResponse> deleteRepo(@PathVariable("repoId")UUID repoId){
    	cubeOSActionService.deleteBackupRepo(repoId);
    	return new ResponseEntity<>(HttpStatus.OK);
    }
    
    @RequestMapping(value="/diskrepos", method = RequestMethod.GET)
    public ResponseEntity<List<DiskRepo>> getDiskRepos() {
    	return ResponseEntity.ok(diskBackupRepoRepository.findAll());
    }
    
    @RequestMapping(value="/cloudrepos", method = RequestMethod.GET)
    public ResponseEntity<List<CloudBackupRepo>> getCloudRepos() {
    	return ResponseEntity.ok(cloudBackupRepoRepository.findAll());
    }
    
    @RequestMapping(value="/backupshares", method = RequestMethod.GET)
    public ResponseEntity<?> getBackupShares() {
    	List<BackupShare> shares = backupShareRep.findAll();
    	return new ResponseEntity<>(shares, HttpStatus.OK);
    }
    
    @RequestMapping(value="/backupshare/{id}", method = RequestMethod.DELETE)
    public ResponseEntity<?> deleteBackupShare(@PathVariable("id")UUID id) {
    	backupShareRep.deleteById(id);
    	return new ResponseEntity<>(HttpStatus.OK);
    }
    
    @RequestMapping(value="/backupshare", method = RequestMethod.POST)
    public ResponseEntity<?> setBackupShare(@RequestBody BackupShare share) {
    	try{
	    	PublicKey pubKey = pubKeyRep.findTopByOrderByDate();
	    	PwdEncryption pwdEnc = new PwdEncryption(pubKey.getKey());
	    	share.setPwd(pwdEnc.encryptPwd(share.getPwd()));
	    	backupShareRep.save(share);
	    	return new ResponseEntity<>(HttpStatus.OK);
    	}catch(Throwable t){
    		logger.error("Error saving backup share", t);
    		return new ResponseEntity<>(HttpStatus.INTERNAL_SERVER_ERROR);
    	}
    }
    
    /**
     * A null response from the service is how a failed check shows up here, and it is turned into
     * a 500.
     */
    @RequestMapping(value="/checkbackupshares/{shareId}", method = RequestMethod.GET)
    public ResponseEntity<?> checkBackupShare(@PathVariable UUID shareId) {
    	CubeOSActionResponse response = cubeOSActionService.checkBackupShare(shareId);
    	return (response != null) ? ResponseEntity.ok(response) : new ResponseEntity<>(HttpStatus.INTERNAL_SERVER_ERROR);
    }
    
    /**
     * Both paths map here; on the bare /getbackuplist the id is null and is passed on as such to
     * getBackupList.
     */
    @RequestMapping(value={"/getbackuplist", "/getbackuplist/{id}"}, method = RequestMethod.GET)
    public ResponseEntity<?> getBackupList(@PathVariable(required=false)UUID id) {
    	CubeOSActionResponse backupList = cubeOSActionService.getBackupList(id);
    	return (backupList != null) ?  ResponseEntity.ok(backupList) : new ResponseEntity<>(HttpStatus.INTERNAL_SERVER_ERROR);
    }
    
    /**
     * Runs checkBackup for one backup inside one storage and returns its action response, or 500
     * when that is null. On the bare /checkbackup both ids are null and are passed on as such.
     */
    @RequestMapping(value={"/checkbackup", "/checkbackup/{storageId}/{backupId}"}, method = RequestMethod.POST)
    public ResponseEntity<?> checkBackup(@PathVariable(required=false)UUID storageId, @PathVariable(required=false)UUID backupId){
    	CubeOSActionResponse resp = cubeOSActionService.checkBackup(storageId, backupId);
    	return (resp != null) ?  ResponseEntity.ok(resp) : new ResponseEntity<>(HttpStatus.INTERNAL_SERVER_ERROR);
    }
    
    /**
     * With the bare /backup path, id is null and the service receives null. Only IOException
     * becomes a 500 here; other exceptions leave the handler.
     */
    @RequestMapping(value={"/backup", "/backup/{id}"}, method = RequestMethod.POST)
    public ResponseEntity<?> backup(@PathVariable(required=false)UUID id){
    	try {
    		cubeOSActionService.backup(id);
    		return new ResponseEntity<>(HttpStatus.OK);
    	} catch (IOException e) {
    		return new ResponseEntity<>(HttpStatus.INTERNAL_SERVER_ERROR);
    	}
    }
    
    /**
     * Starts a restore of backupId from storageId, both null on the bare /restore, and as with
     * backup, only IOException is turned into 500.
     */
    @RequestMapping(value={"/restore", "/restore/{storageId}/{backupId}"}, method = RequestMethod.POST)
    public ResponseEntity<?> restore(@PathVariable(required=false)UUID storageId, @PathVariable(required=false)UUID backupId) {
    	try {
    		cubeOSActionService.restore(storageId, backupId);
    		return new ResponseEntity<>(HttpStatus.OK);
    	} catch (IOException e) {
    		return new ResponseEntity<>(HttpStatus.INTERNAL_SERVER_ERROR);
    	}
    }
    
    @RequestMapping(value="/getbackupmedia", method = RequestMethod.GET)
    public ResponseEntity<?> getBackupMedia() {
    	CubeOSActionResponse response = cubeOSActionService.getBackupMedia();
    	return (response != null) ? ResponseEntity.ok(response) : new ResponseEntity<>(HttpStatus.INTERNAL_SERVER_ERROR);
    }
    
    /**
     * A request without a backup section never reaches the service and yields 500, as does a null
     * service response. Exceptions the service throws propagate out of the handler.
     */
    @RequestMapping(value = "/backupconfig", method = RequestMethod.POST)
    public ResponseEntity<?> setBackupConfig(@RequestBody CubeOSConfig config) throws Exception {
    	CubeOSConfigResponse response = null;
    	if (config.getBackupConfig() != null) {
    		response = cubeOSConfigService.setBackupConfig(config);
    	}
        return (response != null) ? ResponseEntity.ok(response) : new ResponseEntity<>(HttpStatus.INTERNAL_SERVER_ERROR);
    }
    
    @RequestMapping(value = "/backupconfig", method = RequestMethod.GET)
    public ResponseEntity<?> getBackupConfig() {
        return ResponseEntity.ok(cubeOSConfigService.getBackupConfig());
    }
    
}
