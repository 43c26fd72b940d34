/*
 * Sends configs to CubeOS and reads its current one. Setters return CubeOS's answer; getters give
 * their section of the current config, null when CubeOS cannot be reached.
 */
package cylelor.logic.service.cubeos;

import cylelor.logic.tools.cubeos.configs.BackupConfig;
import cylelor.logic.tools.cubeos.configs.CubeOSConfig;
import cylelor.logic.tools.cubeos.configs.CubeOSConfigResponse;
import cylelor.logic.tools.cubeos.configs.LANConfig;
import cylelor.logic.tools.cubeos.configs.SMBConfig;
import cylelor.logic.tools.cubeos.configs.SSHConfig;
import cylelor.logic.tools.cubeos.configs.TimezoneConfig;
import cylelor.logic.tools.cubeos.configs.WirelessLANConfig;

import java.time.ZoneId;
import java.util.Optional;
import java.util.Set;
import java.util.TreeSet;
import java.util.function.Function;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;
import org.springframework.web.client.RestClientException;
import org.springframework.web.client.RestTemplate;

/**
 * Each of the five setters sends the whole given CubeOSConfig to /config through setConfig, so
 * which sections change depends only on what the caller filled in. Every getter fetches the full
 * config afresh through getCurrentConfig and picks its part through getSection. Getters turn
 * connection failures into null, but setters let them propagate.
 */
@Service
public class CubeOSConfigService {

	private Logger logger = LoggerFactory.getLogger(CubeOSConfigService.class);

	@Autowired
	private RestTemplate cubeOSRestTemplate;

	public CubeOSConfigResponse setTimezoneConfig(final CubeOSConfig config) {
		return setConfig(config);
	}

	public CubeOSConfigResponse setSSHConfig(final CubeOSConfig config) {
		return setConfig(config);
	}

	public CubeOSConfigResponse setSMBConfig(final CubeOSConfig config) {
		return setConfig(config);
	}

	public CubeOSConfigResponse setNetworkConfig(final CubeOSConfig config) {
		return setConfig(config);
	}

	public CubeOSConfigResponse setBackupConfig(final CubeOSConfig config) {
		return setConfig(config);
	}

	/**
	 * This is one GET per call, with nothing cached.
	 */
	public CubeOSConfig getCurrentConfig() {
		try {
			// Only RestClientException is caught, and it becomes null. Other runtime exceptions
			// still reach the caller.
			return cubeOSRestTemplate.getForObject("/config", CubeOSConfig.class);
		} catch (RestClientException e) {
			logger.error("CubeOS gave no config", e);
			return null;
		}
	}

	public SMBConfig getSMBConfig() {
		return getSection(CubeOSConfig::getSmbConfig);
	}

	public SSHConfig getSSHConfig() {
		return getSection(CubeOSConfig::getSshConfig);
	}

	public LANConfig getLANConfig() {
		return getSection(CubeOSConfig::getLanConfig);
	}

	public WirelessLANConfig getWirelessLANConfig() {
		return getSection(CubeOSConfig::getWirelessLANConfig);
	}

	public CubeOSConfig getNetworkConfig() {
		// Builds a new config that carries only the LAN and wireless sections, so every other
		// section is null in the result.
		return getSection(current -> {
			CubeOSConfig network = new CubeOSConfig();
			network.setLanConfig(current.getLanConfig());
			network.setWirelessLANConfig(current.getWirelessLANConfig());
			return network;
		});
	}

	public TimezoneConfig getTimezoneConfig() {
		return getSection(CubeOSConfig::getTimezoneConfig);
	}

	public BackupConfig getBackupConfig() {
		return getSection(CubeOSConfig::getBackupConfig);
	}

	public Set<String> getTimezones() {
		// Uses the JDK's zone ids, not CubeOS's, sorted alphabetically in a new set on each call.
		return new TreeSet<>(ZoneId.getAvailableZoneIds());
	}

	private CubeOSConfigResponse setConfig(final CubeOSConfig config) {
		// Nothing is caught here, so a RestClientException goes up to the setter's caller.
		return cubeOSRestTemplate.postForObject("/config", config, CubeOSConfigResponse.class);
	}

	private <T> T getSection(final Function<CubeOSConfig, T> section) {
		// Gives null both when CubeOS gave no config and when the chosen section is itself null.
		return Optional.ofNullable(getCurrentConfig()).map(section).orElse(null);
	}
}
