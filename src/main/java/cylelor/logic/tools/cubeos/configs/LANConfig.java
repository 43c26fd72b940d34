/*
 * The device's wired network: DHCP, or a fixed address with its netmask and gateway.
 */
package cylelor.logic.tools.cubeos.configs;

public class LANConfig {

	private boolean dhcp;

	private String ip;

	private String netmask;

	private String gateway;

	public boolean isDhcp() {
		return dhcp;
	}

	public String getIp() {
		return ip;
	}

	public String getNetmask() {
		return netmask;
	}

	public String getGateway() {
		return gateway;
	}
}
