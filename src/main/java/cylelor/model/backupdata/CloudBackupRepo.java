/*
 * A cloud backup repository as stored once CubeOS has initialised it; the secret access key and
 * the password are kept encrypted under the stored public key.
 */
package cylelor.model.backupdata;

import java.util.UUID;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.validation.constraints.NotBlank;

@Entity
public class CloudBackupRepo {

	@Id
	@GeneratedValue
	private UUID id;

	@NotBlank
	private String url;

	@NotBlank
	private String keyId;

	@NotBlank
	@Column(length = 1024)
	private String secretAccessKey;

	@NotBlank
	@Column(length = 1024)
	private String pwd;

	public UUID getId() {
		return id;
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

	public String getSecretAccessKey() {
		return secretAccessKey;
	}

	public void setSecretAccessKey(final String secretAccessKey) {
		this.secretAccessKey = secretAccessKey;
	}

	public String getPwd() {
		return pwd;
	}

	public void setPwd(final String pwd) {
		this.pwd = pwd;
	}
}
