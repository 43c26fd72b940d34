/*
 * Whether the device shares its files over SMB.
 */
package cylelor.logic.tools.cubeos.configs;

public class SMBConfig {

	private boolean enabled;

	public boolean isEnabled() {
		return enabled;
	}
}
