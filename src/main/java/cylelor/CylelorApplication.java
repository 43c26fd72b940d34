/*
 * Starts the service and builds the RestTemplate through which both CubeOS services reach the
 * device's CubeOS at the address in the setting cubeos.url.
 */
package cylelor;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.boot.web.client.RestTemplateBuilder;
import org.springframework.context.annotation.Bean;
import org.springframework.web.client.RestTemplate;

@SpringBootApplication
public class CylelorApplication {

	public static void main(final String[] args) {
		SpringApplication.run(CylelorApplication.class, args);
	}

	@Bean
	public RestTemplate cubeOSRestTemplate(final RestTemplateBuilder builder, @Value("${cubeos.url}") final String url) {
		return builder.rootUri(url).build();
	}
}
