/*
 * Writes a log file into an HTTP response as an attachment, or answers 404 when it does not exist.
 */
package cylelor.logging;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.env.Environment;
import org.springframework.http.HttpHeaders;
import org.springframework.http.MediaType;
import org.springframework.stereotype.Service;

/**
 * Reads the file's path from the environment setting named by the LogfileType, checks that the
 * file exists, and only then sets the headers and streams the bytes.
 */
@Service
public class LogService {

	@Autowired
	private Environment environment;

	public void downloadLogfile(final LogfileType logfileType, final HttpServletResponse response) {
		// The empty default stops a null from reaching Paths.get when the setting is absent.
		Path path = Paths.get(environment.getProperty(logfileType.getProperty(), ""));
		try {
			// This check comes before any header is set, so a missing file gets a plain 404
			// without attachment headers.
			if (!Files.isRegularFile(path)) {
				response.sendError(HttpServletResponse.SC_NOT_FOUND);
				return;
			}
			response.setContentType(MediaType.TEXT_PLAIN_VALUE);
			response.setHeader(HttpHeaders.CONTENT_DISPOSITION, "attachment; filename=\"" + path.getFileName() + "\"");
			Files.copy(path, response.getOutputStream());
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}
}
