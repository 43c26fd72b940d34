/*
 * An archived lengthy action: its name, when it was handed to CubeOS and the action as sent.
 */
package cylelor.model.cubeaction;

import com.fasterxml.jackson.annotation.JsonRawValue;

import java.util.Date;
import java.util.UUID;

import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.Id;
import javax.persistence.Lob;

@Entity
public class ActionsArchive {

	@Id
	@GeneratedValue
	private UUID id;

	private String actionName;

	private Date date = new Date();

	@Lob
	private String action;

	public ActionsArchive() {
	}

	public ActionsArchive(final String actionName, final String action) {
		this.actionName = actionName;
		this.action = action;
	}

	public UUID getId() {
		return id;
	}

	public String getActionName() {
		return actionName;
	}

	public Date getDate() {
		return date;
	}

	@JsonRawValue
	public String getAction() {
		return action;
	}
}
