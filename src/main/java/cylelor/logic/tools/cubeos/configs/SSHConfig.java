/*
 * Whether the device's SSH server runs.
 */
package cylelor.logic.tools.cubeos.configs;

public class SSHConfig {

	private boolean enabled;

	public boolean isEnabled() {
		return enabled;
	}
}
