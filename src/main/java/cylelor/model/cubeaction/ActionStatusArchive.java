/*
 * A status that CubeOS reported for an action, as it comes in the action's response, with the
 * date it was archived.
 */
package cylelor.model.cubeaction;

import cylelor.logic.tools.cubeos.actions.CubeOSActionStatus;

import java.util.Date;
import java.util.UUID;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.EnumType;
import javax.persistence.Enumerated;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;

@Entity
public class ActionStatusArchive {

	@Id
	@GeneratedValue
	private UUID id;

	private String actionName;

	@Enumerated(EnumType.STRING)
	private CubeOSActionStatus status;

	@Column(length = 4096)
	private String message;

	private Date date = new Date();

	public UUID getId() {
		return id;
	}

	public String getActionName() {
		return actionName;
	}

	public CubeOSActionStatus getStatus() {
		return status;
	}

	public String getMessage() {
		return message;
	}

	public Date getDate() {
		return date;
	}
}
