/*
 * Parameters of the CubeOS action InitCloudBackupRepo, which sets up a cloud backup repository:
 * its url and the credentials, in plain form, that CubeOS opens it with.
 */
package cylelor.logic.tools.cubeos.actions;

public class InitCloudBackupRepo {

	private String url;

	private String keyId;

	private String accessKey;

	private String password;

	public String getActionName() {
		return CubeOSActionNames.INIT_CLOUD_BACKUP_REPO.getName();
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(final String url) {
		this.url = url;
	}

	public String getKeyId() {
		return keyId;
	}

	public void setKeyId(final String keyId) {
		this.keyId = keyId;
	}

	public String getAccessKey() {
		return accessKey;
	}

	public void setAccessKey(final String accessKey) {
		this.accessKey = accessKey;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(final String password) {
		this.password = password;
	}
}
