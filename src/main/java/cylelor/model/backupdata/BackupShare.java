/*
 * A network share that CubeOS backs up, with the user it logs in as and that user's password,
 * kept encrypted under the stored public key.
 */
package cylelor.model.backupdata;

import java.util.UUID;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;

@Entity
public class BackupShare {

	@Id
	@GeneratedValue
	private UUID id;

	private String path;

	private String user;

	@Column(length = 1024)
	private String pwd;

	public UUID getId() {
		return id;
	}

	public String getPath() {
		return path;
	}

	public void setPath(final String path) {
		this.path = path;
	}

	public String getUser() {
		return user;
	}

	public void setUser(final String user) {
		this.user = user;
	}

	public String getPwd() {
		return pwd;
	}

	public void setPwd(final String pwd) {
		this.pwd = pwd;
	}
}
