/*
 * CubeOS's answer to an action: the status it reports and the data the action returns, if any.
 */
package cylelor.logic.tools.cubeos.actions;

import cylelor.model.cubeaction.ActionStatusArchive;

public class CubeOSActionResponse {

	private ActionStatusArchive actionStatus;

	private Object data;

	public ActionStatusArchive getActionStatus() {
		return actionStatus;
	}

	public Object getData() {
		return data;
	}
}
