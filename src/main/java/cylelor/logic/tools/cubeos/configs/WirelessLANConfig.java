/*
 * The wireless network the device joins and its password.
 */
package cylelor.logic.tools.cubeos.configs;

public class WirelessLANConfig {

	private String ssid;

	private String password;

	public String getSsid() {
		return ssid;
	}

	public String getPassword() {
		return password;
	}
}
