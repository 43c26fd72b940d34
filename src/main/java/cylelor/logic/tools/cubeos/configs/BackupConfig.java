/*
 * Whether CubeOS backs up by itself, and on which schedule (a cron expression).
 */
package cylelor.logic.tools.cubeos.configs;

public class BackupConfig {

	private boolean enabled;

	private String schedule;

	public boolean isEnabled() {
		return enabled;
	}

	public String getSchedule() {
		return schedule;
	}
}
