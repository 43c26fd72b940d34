/*
 * The jobs of /cubeosbackup: backup storages and shares, kept with their passwords encrypted, the
 * backup actions built from them, and the backup config.
 */
package cylelor;

import static org.hamcrest.Matchers.containsInAnyOrder;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.springframework.test.web.client.match.MockRestRequestMatchers.requestTo;
import static org.springframework.test.web.client.response.MockRestResponseCreators.withSuccess;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.delete;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import cylelor.model.backupdata.BackupShare;
import cylelor.model.backupdata.CloudBackupRepo;
import cylelor.model.backupdata.DiskRepo;
import cylelor.repository.backupdata.BackupShareRepository;
import cylelor.repository.backupdata.CloudBackupRepoRepository;
import cylelor.repository.backupdata.DiskBackupRepoRepository;
import cylelor.repository.backupdata.PublicKeyRepository;

import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.Base64;
import java.util.UUID;

import javax.crypto.Cipher;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.MediaType;
import org.springframework.test.web.client.match.MockRestRequestMatchers;

/**
 * Exercises /cubeosbackup against the in-memory database and the CubeOS mock from CubeOSTestBase.
 * Each test gets a fresh RSA key pair and one saved disk storage. Tests that need encryption first
 * post the public key. The test then decrypts stored passwords with the private half, as the
 * device would, to show that they were stored encrypted under that key. Backup actions are checked
 * by the storage, share or backup id that the program puts into the action body it sends to
 * CubeOS.
 */
class CubeosBackupControllerTest extends CubeOSTestBase {

	/**
	 * One random backup id is shared by the request and the expected answer, so each check
	 * compares a value with itself.
	 */
	private static final UUID BACKUP_ID = UUID.randomUUID();

	/**
	 * The pwd and secretAccessKey values are read back after decryption in the cloud tests.
	 */
	private static final String CLOUD_REPO = "{\"url\":\"s3://bucket\",\"keyId\":\"id\",\"secretAccessKey\":\"secret\",\"pwd\":\"pw\"}";

	@Autowired
	private PublicKeyRepository publicKeyRep;

	@Autowired
	private CloudBackupRepoRepository cloudBackupRepoRep;

	@Autowired
	private DiskBackupRepoRepository diskRepoRep;

	@Autowired
	private BackupShareRepository backupShareRep;

	/**
	 * A new pair is made for each test, and the private key is kept only here, for decrypt.
	 */
	private KeyPair keys;

	private DiskRepo disk;

	/**
	 * Clears the public keys, storages and shares, because the base class empties only the action
	 * archives.
	 */
	@BeforeEach
	void storeKeyAndDisk() throws Exception {
		publicKeyRep.deleteAll();
		cloudBackupRepoRep.deleteAll();
		diskRepoRep.deleteAll();
		backupShareRep.deleteAll();
		KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
		// A 2048-bit RSA key matches the RSA algorithm and padding that PwdEncryption uses.
		generator.initialize(2048);
		keys = generator.generateKeyPair();
		disk = new DiskRepo();
		disk.setPath("/dev/sdb1");
		// Keeps the saved entity so that tests can address the disk by its generated id.
		disk = diskRepoRep.save(disk);
	}

	private void storeKey() throws Exception {
		// The encoded RSA public key in Base64 is the X.509 form that PwdEncryption decodes. A
		// successful store returns 201.
		mvc.perform(postJson("/publicKeys", "{\"key\":\"" + Base64.getEncoder().encodeToString(keys.getPublic().getEncoded()) + "\"}"))
				.andExpect(status().isCreated());
	}

	private String decrypt(final String encrypted) throws Exception {
		// Uses the same transformation as PwdEncryption.encryptPwd, here in decrypt mode with the
		// private key.
		Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
		cipher.init(Cipher.DECRYPT_MODE, keys.getPrivate());
		return new String(cipher.doFinal(Base64.getDecoder().decode(encrypted)), StandardCharsets.UTF_8);
	}

	@Test
	void cloudRepoIsInitialisedAndStoredEncrypted() throws Exception {
		storeKey();
		// CubeOS must receive the password in plain text, so encryption applies only to what the
		// program stores.
		answerAction("InitCloudBackupRepo", "INITCLOUDBACKUPREPO_DONE", "null", MockRestRequestMatchers.jsonPath("$.InitCloudBackupRepo.password").value("pw"));
		mvc.perform(postJson("/cubeosbackup/initcloudrepo", CLOUD_REPO)).andExpect(jsonPath("$.actionStatus.status").value("INITCLOUDBACKUPREPO_DONE"));
		mvc.perform(get("/cubeosbackup/cloudrepos")).andExpect(jsonPath("$[0].url").value("s3://bucket"));
		CloudBackupRepo stored = cloudBackupRepoRep.findAll().get(0);
		// Decrypting with the test's private key proves that each field was encrypted under the
		// key posted above.
		assertEquals("pw", decrypt(stored.getPwd()));
		assertEquals("secret", decrypt(stored.getSecretAccessKey()));
	}

	@Test
	void cloudRepoIsNotStoredWithoutKeyOrSuccess() throws Exception {
		// Answers are used in order. The keyless call is meant to get DONE and still fail, and the
		// call after storing the key gets FAILED.
		answerAction("InitCloudBackupRepo", "INITCLOUDBACKUPREPO_DONE", "null");
		answerAction("InitCloudBackupRepo", "INITCLOUDBACKUPREPO_FAILED", "null");
		mvc.perform(postJson("/cubeosbackup/initcloudrepo", CLOUD_REPO)).andExpect(status().isInternalServerError());
		storeKey();
		mvc.perform(postJson("/cubeosbackup/initcloudrepo", CLOUD_REPO)).andExpect(status().isOk());
		// Neither a missing key nor a failed initialisation leaves a stored cloud storage.
		assertEquals(0, cloudBackupRepoRep.count());
	}

	@Test
	void diskRepoIsStoredAndListed() throws Exception {
		mvc.perform(postJson("/cubeosbackup/initdiskrepo", "{\"path\":\"/dev/sdc1\"}")).andExpect(status().isOk());
		// A path of only a space is refused with 400.
		mvc.perform(postJson("/cubeosbackup/initdiskrepo", "{\"path\":\" \"}")).andExpect(status().isBadRequest());
		// The list holds the disk from the setup and the one just posted, in any order.
		mvc.perform(get("/cubeosbackup/diskrepos")).andExpect(jsonPath("$[*].path", containsInAnyOrder("/dev/sdb1", "/dev/sdc1")));
	}

	@Test
	void reposAreDeleted() throws Exception {
		// Saved directly, without encryption, because this test only checks deletion through the
		// shared /repo/{id} endpoint.
		CloudBackupRepo cloud = new CloudBackupRepo();
		cloud.setUrl("s3://bucket");
		cloud.setKeyId("id");
		cloud.setSecretAccessKey("secret");
		cloud.setPwd("pw");
		cloud = cloudBackupRepoRep.save(cloud);
		mvc.perform(delete("/cubeosbackup/repo/" + cloud.getId())).andExpect(status().isOk());
		mvc.perform(delete("/cubeosbackup/repo/" + disk.getId())).andExpect(status().isOk());
		// Both kinds of storage are removed through the same endpoint.
		assertEquals(0, cloudBackupRepoRep.count() + diskRepoRep.count());
	}

	@Test
	void backupSharesAreStoredEncryptedListedAndDeleted() throws Exception {
		storeKey();
		mvc.perform(postJson("/cubeosbackup/backupshare", "{\"path\":\"//nas/data\",\"user\":\"bob\",\"pwd\":\"pw\"}")).andExpect(status().isOk());
		BackupShare share = backupShareRep.findAll().get(0);
		// The share password is stored encrypted under the posted key, in the same way as the
		// cloud storage fields.
		assertEquals("pw", decrypt(share.getPwd()));
		mvc.perform(get("/cubeosbackup/backupshares")).andExpect(jsonPath("$[0].user").value("bob"));
		mvc.perform(delete("/cubeosbackup/backupshare/" + share.getId())).andExpect(status().isOk());
		assertEquals(0, backupShareRep.count());
	}

	@Test
	void backupShareIsChecked() throws Exception {
		BackupShare share = new BackupShare();
		share.setPath("//nas/data");
		// Saved without a password, so no key is needed. CubeOS must receive the stored share's
		// path.
		share = backupShareRep.save(share);
		answerAction("CheckBackupShares", "CHECK_BACKUP_SHARE_OK", "null", MockRestRequestMatchers.jsonPath("$.CheckBackupShares.share.path").value("//nas/data"));
		mvc.perform(get("/cubeosbackup/checkbackupshares/" + share.getId())).andExpect(jsonPath("$.actionStatus.status").value("CHECK_BACKUP_SHARE_OK"));
	}

	@Test
	void backupListIsOfTheStorage() throws Exception {
		// The backup list is passed through as data, so the id in the answer comes back unchanged.
		answerAction("GetBackupList", "GET_BACKUP_LIST_OK", "[{\"id\":\"" + BACKUP_ID + "\"}]", MockRestRequestMatchers.jsonPath("$.GetBackupList.diskRepo.path").value("/dev/sdb1"));
		mvc.perform(get("/cubeosbackup/getbackuplist/" + disk.getId())).andExpect(jsonPath("$.data[0].id").value(BACKUP_ID.toString()));
	}

	@Test
	void backupIsChecked() throws Exception {
		// The program must send both the backup id and the disk storage looked up by its id.
		answerAction("CheckBackup", "CHECK_BACKUP_OK", "null", MockRestRequestMatchers.jsonPath("$.CheckBackup.backupId").value(BACKUP_ID.toString()),
				MockRestRequestMatchers.jsonPath("$.CheckBackup.diskRepo.path").value("/dev/sdb1"));
		mvc.perform(post("/cubeosbackup/checkbackup/" + disk.getId() + "/" + BACKUP_ID)).andExpect(jsonPath("$.actionStatus.status").value("CHECK_BACKUP_OK"));
	}

	@Test
	void backupRunsAsLengthyAction() throws Exception {
		answerAction("Backup", "BACKUP_DONE", "null", MockRestRequestMatchers.jsonPath("$.Backup.diskRepo.path").value("/dev/sdb1"));
		// Backup is a lengthy action, so the POST returns before CubeOS answers.
		mvc.perform(post("/cubeosbackup/backup/" + disk.getId())).andExpect(status().isOk());
		awaitStatus();
		// The action is archived under its name, and its status is listed under the backup
		// category.
		assertEquals("Backup", actionsArchiveRep.findAll().get(0).getActionName());
		mvc.perform(get("/cubeos/actionstatus/backup")).andExpect(jsonPath("$[0].status").value("BACKUP_DONE"));
	}

	@Test
	void restoreRunsAsLengthyAction() throws Exception {
		answerAction("Restore", "RESTORE_DONE", "null", MockRestRequestMatchers.jsonPath("$.Restore.backupId").value(BACKUP_ID.toString()),
				MockRestRequestMatchers.jsonPath("$.Restore.diskRepo.path").value("/dev/sdb1"));
		// Restore also runs as a lengthy action and needs both the storage and the backup id.
		mvc.perform(post("/cubeosbackup/restore/" + disk.getId() + "/" + BACKUP_ID)).andExpect(status().isOk());
		awaitStatus();
		assertEquals("Restore", actionsArchiveRep.findAll().get(0).getActionName());
	}

	@Test
	void backupMediaAreListed() throws Exception {
		answerAction("GetBackupMedia", "GET_BACKUPMEDIA_OK", "[\"sdb\"]");
		// The media list is passed through as data.
		mvc.perform(get("/cubeosbackup/getbackupmedia")).andExpect(jsonPath("$.data[0]").value("sdb"));
	}

	@Test
	void backupConfigIsSetAndRead() throws Exception {
		// Only the schedule of the sent backupConfig is checked. The second expectation answers
		// the GET that follows.
		cubeOS.expect(requestTo("http://cubeos/config")).andExpect(MockRestRequestMatchers.jsonPath("$.backupConfig.schedule").value("0 0 3 * * *"))
				.andRespond(withSuccess("{\"backupConfigStatus\":\"OK\"}", MediaType.APPLICATION_JSON));
		cubeOS.expect(requestTo("http://cubeos/config")).andRespond(withSuccess("{\"backupConfig\":{\"schedule\":\"0 0 3 * * *\"}}", MediaType.APPLICATION_JSON));
		mvc.perform(postJson("/cubeosbackup/backupconfig", "{\"backupConfig\":{\"enabled\":true,\"schedule\":\"0 0 3 * * *\"}}"))
				.andExpect(jsonPath("$.backupConfigStatus").value("OK"));
		mvc.perform(get("/cubeosbackup/backupconfig")).andExpect(jsonPath("$.schedule").value("0 0 3 * * *"));
	}
}
