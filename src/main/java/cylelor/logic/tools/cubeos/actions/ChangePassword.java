/*
 * Parameters of the CubeOS action ChangePassword: the device's new password.
 */
package cylelor.logic.tools.cubeos.actions;

public class ChangePassword {

	private String password;

	public String getActionName() {
		return CubeOSActionNames.CHANGE_PASSWORD.getName();
	}

	public String getPassword() {
		return password;
	}
}
