/*
 * CubeOS's answer to a config it was sent: a status (OK or FAILED) for each section sent, none for
 * the others.
 */
package cylelor.logic.tools.cubeos.configs;

public class CubeOSConfigResponse {

	private String timezoneConfigStatus;

	private String sshConfigStatus;

	private String smbConfigStatus;

	private String lANConfigStatus;

	private String wirelessLANConfigStatus;

	private String backupConfigStatus;

	public String getTimezoneConfigStatus() {
		return timezoneConfigStatus;
	}

	public String getSshConfigStatus() {
		return sshConfigStatus;
	}

	public String getSmbConfigStatus() {
		return smbConfigStatus;
	}

	public String getlANConfigStatus() {
		return lANConfigStatus;
	}

	public void setlANConfigStatus(final String lANConfigStatus) {
		this.lANConfigStatus = lANConfigStatus;
	}

	public String getWirelessLANConfigStatus() {
		return wirelessLANConfigStatus;
	}

	public void setWirelessLANConfigStatus(final String wirelessLANConfigStatus) {
		this.wirelessLANConfigStatus = wirelessLANConfigStatus;
	}

	public String getBackupConfigStatus() {
		return backupConfigStatus;
	}
}
