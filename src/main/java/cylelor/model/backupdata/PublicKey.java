/*
 * A public key (Base64 X.509 RSA) under which stored passwords are encrypted, with the date it was
 * stored.
 */
package cylelor.model.backupdata;

import java.util.Date;
import java.util.UUID;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;

@Entity
public class PublicKey {

	@Id
	@GeneratedValue
	private UUID id;

	@Column(length = 2048)
	private String key;

	private Date date = new Date();

	public String getKey() {
		return key;
	}

	public void setKey(final String key) {
		this.key = key;
	}

	public Date getDate() {
		return date;
	}

	public void setDate(final Date date) {
		this.date = date;
	}
}
