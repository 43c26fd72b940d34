/*
 * The device's timezone, a zone id such as Europe/Vienna.
 */
package cylelor.logic.tools.cubeos.configs;

public class TimezoneConfig {

	private String timezone;

	public String getTimezone() {
		return timezone;
	}
}
