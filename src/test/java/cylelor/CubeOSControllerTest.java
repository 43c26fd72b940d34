/*
 * The jobs of /cubeos: device actions and their archives, device configuration, health and the
 * logfile download.
 */
package cylelor;

import static org.hamcrest.Matchers.hasItem;
import static org.hamcrest.Matchers.allOf;
import static org.hamcrest.Matchers.greaterThan;
import static org.hamcrest.Matchers.greaterThanOrEqualTo;
import static org.hamcrest.Matchers.lessThanOrEqualTo;
import static org.hamcrest.Matchers.startsWith;
import static org.springframework.test.web.client.match.MockRestRequestMatchers.method;
import static org.springframework.test.web.client.match.MockRestRequestMatchers.requestTo;
import static org.springframework.test.web.client.response.MockRestResponseCreators.withServerError;
import static org.springframework.test.web.client.response.MockRestResponseCreators.withSuccess;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.header;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.jayway.jsonpath.JsonPath;

import org.junit.jupiter.api.Test;
import org.springframework.http.HttpMethod;
import org.springframework.http.MediaType;
import org.springframework.test.web.client.match.MockRestRequestMatchers;

/**
 * Drives the /cubeos endpoints through MockMvc while the program's RestTemplate is answered by the
 * cubeOS mock inherited from CubeOSTestBase, so each test first registers the CubeOS requests it
 * expects and then calls the program. The mock meets expectations in the order they are
 * registered, and each one once, so the order of the answer helpers must match the order in which
 * the program calls CubeOS. Actions go to the /action endpoint and configuration to the /config
 * endpoint. Health, timezone list and logfile calls register no CubeOS answer.
 */
class CubeOSControllerTest extends CubeOSTestBase {

	/**
	 * Registers one GET of the device config and answers with the given JSON, which stands for
	 * what CubeOS currently holds.
	 */
	private void answerConfig(final String config) {
		cubeOS.expect(requestTo("http://cubeos/config")).andExpect(method(HttpMethod.GET)).andRespond(withSuccess(config, MediaType.APPLICATION_JSON));
	}

	/**
	 * Registers one request to the config endpoint whose body must carry the given section as a
	 * JSON object, and answers with that status key set to OK. The HTTP method is not checked
	 * here.
	 */
	private void answerConfigSent(final String section, final String status) {
		cubeOS.expect(requestTo("http://cubeos/config")).andExpect(MockRestRequestMatchers.jsonPath("$." + section).isMap())
				.andRespond(withSuccess("{\"" + status + "\":\"OK\"}", MediaType.APPLICATION_JSON));
	}

	@Test
	void quickActionReturnsAndArchivesCubeOSAnswer() throws Exception {
		// The extra matcher requires the body to carry the action object under its own name,
		// beside actionName.
		answerAction("Restart", "RESTART_INITIALIZED", "null", MockRestRequestMatchers.jsonPath("$.Restart").isMap());
		mvc.perform(postJson("/cubeos/quickaction", "{\"Restart\":{}}")).andExpect(status().isOk())
				.andExpect(jsonPath("$.actionStatus.status").value("RESTART_INITIALIZED"));
		// The archives are emptied before each test, so the first listed status can only be the
		// one from this quick action.
		mvc.perform(get("/cubeos/actionstatus")).andExpect(jsonPath("$[0].actionName").value("Restart"));
	}

	@Test
	void quickActionFailsWhenCubeOSFails() throws Exception {
		// A CubeOS server error is passed on to the caller as a 500 response.
		cubeOS.expect(requestTo("http://cubeos/action")).andRespond(withServerError());
		mvc.perform(postJson("/cubeos/quickaction", "{\"Shutdown\":{}}")).andExpect(status().isInternalServerError());
	}

	@Test
	void lengthyActionIsArchivedAndListedByFrontend() throws Exception {
		answerAction("CheckForUpdate", "CHECK_UPDATE_NO_UPDATES_FOUND", "null");
		mvc.perform(postJson("/cubeos/lengthyaction", "{\"CheckForUpdate\":{}}")).andExpect(status().isOk());
		// The lengthy action is answered after the POST has returned, so the test waits until a
		// status is archived before reading the lists.
		awaitStatus();
		mvc.perform(get("/cubeos/action")).andExpect(jsonPath("$[0].action.CheckForUpdate").isMap());
		// CheckForUpdate is listed under updates and not under backup, both for the actions and
		// for their statuses.
		mvc.perform(get("/cubeos/action/updates")).andExpect(jsonPath("$[0].actionName").value("CheckForUpdate"));
		mvc.perform(get("/cubeos/action/backup")).andExpect(jsonPath("$").isEmpty());
		mvc.perform(get("/cubeos/actionstatus/updates")).andExpect(jsonPath("$[0].status").value("CHECK_UPDATE_NO_UPDATES_FOUND"));
		mvc.perform(get("/cubeos/actionstatus/backup")).andExpect(jsonPath("$").isEmpty());
	}

	@Test
	void latestRAIDStatusIsTheNewest() throws Exception {
		// Two answers are registered in order: the first call gets NORAID and no data, the second
		// gets OK with the RAID line as data.
		answerAction("GetRAIDStatus", "GET_RAIDSTATUS_NORAID", "null");
		answerAction("GetRAIDStatus", "GET_RAIDSTATUS_OK", "\"md0 : active raid1\"");
		mvc.perform(get("/cubeos/getRAIDStatus")).andExpect(status().isOk());
		// The pause gives the two archived statuses different dates, so the newest one is well
		// defined.
		Thread.sleep(10);
		mvc.perform(get("/cubeos/getRAIDStatus")).andExpect(jsonPath("$.data").value("md0 : active raid1"));
		// Only the second answer is reported as the latest RAID status.
		mvc.perform(get("/cubeos/actionstatus/latestRAIDstatus")).andExpect(jsonPath("$.status").value("GET_RAIDSTATUS_OK"));
	}

	@Test
	void actionStatusIsFoundById() throws Exception {
		answerAction("KeyCheck", "KEYCHECK_ALRIGHT", "null");
		String answer = mvc.perform(postJson("/cubeos/quickaction", "{\"KeyCheck\":{}}")).andReturn().getResponse().getContentAsString();
		// The archived status id is taken from the quick action answer and used to fetch that
		// status again.
		String id = JsonPath.read(answer, "$.actionStatus.id");
		mvc.perform(get("/cubeos/actionstatus/" + id)).andExpect(jsonPath("$.status").value("KEYCHECK_ALRIGHT"));
	}

	@Test
	void timezoneIsSetReadAndListed() throws Exception {
		// The POST must come before the GET, to match the order of the two registered
		// expectations.
		answerConfigSent("timezoneConfig", "timezoneConfigStatus");
		answerConfig("{\"timezoneConfig\":{\"timezone\":\"Europe/Vienna\"}}");
		mvc.perform(postJson("/cubeos/timezone", "{\"timezoneConfig\":{\"timezone\":\"Europe/Vienna\"}}")).andExpect(jsonPath("$.timezoneConfigStatus").value("OK"));
		mvc.perform(get("/cubeos/timezone")).andExpect(jsonPath("$.timezone").value("Europe/Vienna"));
		// A body without timezoneConfig gets a 500 response, and no CubeOS answer is registered
		// for it.
		mvc.perform(postJson("/cubeos/timezone", "{\"sshConfig\":{}}")).andExpect(status().isInternalServerError());
		// No CubeOS answer is registered for the timezone list, so the list comes from the program
		// itself.
		mvc.perform(get("/cubeos/timezone/timezones")).andExpect(jsonPath("$").value(hasItem("Europe/Vienna")));
	}

	@Test
	void sshConfigIsSetAndRead() throws Exception {
		answerConfigSent("sshConfig", "sshConfigStatus");
		answerConfig("{\"sshConfig\":{\"enabled\":true}}");
		// A third config request fails at CubeOS, so the second GET below gets the 500.
		cubeOS.expect(requestTo("http://cubeos/config")).andRespond(withServerError());
		mvc.perform(postJson("/cubeos/sshconfig", "{\"sshConfig\":{\"enabled\":true}}")).andExpect(jsonPath("$.sshConfigStatus").value("OK"));
		mvc.perform(get("/cubeos/sshconfig")).andExpect(jsonPath("$.enabled").value(true));
		mvc.perform(get("/cubeos/sshconfig")).andExpect(status().isInternalServerError());
	}

	@Test
	void smbConfigIsSetAndRead() throws Exception {
		answerConfigSent("smbConfig", "smbConfigStatus");
		answerConfig("{\"smbConfig\":{\"enabled\":true}}");
		mvc.perform(postJson("/cubeos/smbconfig", "{\"smbConfig\":{\"enabled\":true}}")).andExpect(jsonPath("$.smbConfigStatus").value("OK"));
		mvc.perform(get("/cubeos/smbconfig")).andExpect(jsonPath("$.enabled").value(true));
	}

	@Test
	void networkConfigSetsEachSectionSentAndReadsBoth() throws Exception {
		// Three config writes are expected: one for the first POST, which sends only LAN, and two
		// for the second POST, LAN before wireless.
		answerConfigSent("lanConfig", "lANConfigStatus");
		answerConfigSent("lanConfig", "lANConfigStatus");
		answerConfigSent("wirelessLANConfig", "wirelessLANConfigStatus");
		// This answer serves the full network config read. It also holds an sshConfig section,
		// which must not appear in the program's reply.
		answerConfig("{\"lanConfig\":{\"dhcp\":true},\"wirelessLANConfig\":{\"ssid\":\"home\"},\"sshConfig\":{}}");
		answerConfig("{\"lanConfig\":{\"dhcp\":true}}");
		answerConfig("{\"wirelessLANConfig\":{\"ssid\":\"home\"}}");
		// A section that is not sent gets no status, so wirelessLANConfigStatus comes back empty.
		mvc.perform(postJson("/cubeos/networkconfig", "{\"lanConfig\":{\"dhcp\":true}}"))
				.andExpect(jsonPath("$.lANConfigStatus").value("OK")).andExpect(jsonPath("$.wirelessLANConfigStatus").isEmpty());
		mvc.perform(postJson("/cubeos/networkconfig", "{\"lanConfig\":{\"dhcp\":true},\"wirelessLANConfig\":{\"ssid\":\"home\"}}"))
				.andExpect(jsonPath("$.lANConfigStatus").value("OK")).andExpect(jsonPath("$.wirelessLANConfigStatus").value("OK"));
		mvc.perform(get("/cubeos/networkconfig")).andExpect(jsonPath("$.wirelessLANConfig.ssid").value("home")).andExpect(jsonPath("$.sshConfig").isEmpty());
		// The LAN and wireless reads each use one of the two remaining config answers, in this
		// order.
		mvc.perform(get("/cubeos/lanconfig")).andExpect(jsonPath("$.dhcp").value(true));
		mvc.perform(get("/cubeos/wirelesslanconfig")).andExpect(jsonPath("$.ssid").value("home"));
	}

	@Test
	void currentConfigIsCubeOSConfig() throws Exception {
		answerConfig("{\"smbConfig\":{\"enabled\":true},\"timezoneConfig\":{\"timezone\":\"UTC\"}}");
		mvc.perform(get("/cubeos/getconfig")).andExpect(jsonPath("$.smbConfig.enabled").value(true)).andExpect(jsonPath("$.timezoneConfig.timezone").value("UTC"));
	}

	@Test
	void healthIsReadFromThisMachine() throws Exception {
		// Health values are measured on the machine running the test, so only their ranges are
		// checked.
		mvc.perform(get("/cubeos/health")).andExpect(jsonPath("$.totalMemory").value(greaterThan(0L))).andExpect(jsonPath("$.totalDisk").value(greaterThan(0L)));
		// The load is checked as a fraction between 0 and 1.
		mvc.perform(get("/cubeos/health/load")).andExpect(jsonPath("$").value(allOf(greaterThanOrEqualTo(0.0), lessThanOrEqualTo(1.0))));
		// The loopback interface is reported with the value true.
		mvc.perform(get("/cubeos/health/network")).andExpect(jsonPath("$.networkInterfaces.lo").value(true));
	}

	@Test
	void logfileIsDownloaded() throws Exception {
		// A known logfile type is sent as an attachment.
		mvc.perform(get("/cubeos/logfile/download").param("logfileType", "APPLICATION"))
				.andExpect(status().isOk()).andExpect(header().string("Content-Disposition", startsWith("attachment")));
		// The type NONE is refused with 400.
		mvc.perform(get("/cubeos/logfile/download").param("logfileType", "NONE")).andExpect(status().isBadRequest());
	}
}
