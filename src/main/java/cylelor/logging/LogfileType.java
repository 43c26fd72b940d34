/*
 * The log files that can be downloaded, each named by the setting that holds its path.
 */
package cylelor.logging;

public enum LogfileType {
	APPLICATION("logging.file.name");

	private String property;

	LogfileType(final String property) {
		this.property = property;
	}

	public String getProperty() {
		return property;
	}
}
