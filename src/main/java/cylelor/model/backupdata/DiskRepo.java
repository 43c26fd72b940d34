/*
 * A disk backup repository: the path of the disk or partition that CubeOS backs up to.
 */
package cylelor.model.backupdata;

import java.util.UUID;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.validation.constraints.NotBlank;

@Entity
public class DiskRepo {

	@Id
	@GeneratedValue
	private UUID id;

	@NotBlank
	private String path;

	public UUID getId() {
		return id;
	}

	public String getPath() {
		return path;
	}

	public void setPath(final String path) {
		this.path = path;
	}
}
