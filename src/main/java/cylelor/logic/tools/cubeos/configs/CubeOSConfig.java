/*
 * The device's configuration as CubeOS takes and gives it, one section per area; a request carries
 * only the sections to apply.
 */
package cylelor.logic.tools.cubeos.configs;

import cylelor.logic.tools.cubeos.CubeOSRequestDTOBase;

public class CubeOSConfig extends CubeOSRequestDTOBase {

	private TimezoneConfig timezoneConfig;

	private SSHConfig sshConfig;

	private SMBConfig smbConfig;

	private LANConfig lanConfig;

	private WirelessLANConfig wirelessLANConfig;

	private BackupConfig backupConfig;

	public TimezoneConfig getTimezoneConfig() {
		return timezoneConfig;
	}

	public SSHConfig getSshConfig() {
		return sshConfig;
	}

	public SMBConfig getSmbConfig() {
		return smbConfig;
	}

	public LANConfig getLanConfig() {
		return lanConfig;
	}

	public void setLanConfig(final LANConfig lanConfig) {
		this.lanConfig = lanConfig;
	}

	public WirelessLANConfig getWirelessLANConfig() {
		return wirelessLANConfig;
	}

	public void setWirelessLANConfig(final WirelessLANConfig wirelessLANConfig) {
		this.wirelessLANConfig = wirelessLANConfig;
	}

	public BackupConfig getBackupConfig() {
		return backupConfig;
	}
}
