/*
 * Runs the whole program on an in-memory database, with CubeOS answered at the HTTP boundary of the
 * program's own RestTemplate, and empties the action archives before each test.
 */
package cylelor;

import static org.springframework.test.web.client.match.MockRestRequestMatchers.jsonPath;
import static org.springframework.test.web.client.match.MockRestRequestMatchers.requestTo;
import static org.springframework.test.web.client.response.MockRestResponseCreators.withSuccess;

import cylelor.repository.cubeaction.ActionStatusArchiveRepository;
import cylelor.repository.cubeaction.ActionsArchiveRepository;

import org.junit.jupiter.api.BeforeEach;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.test.web.client.MockRestServiceServer;
import org.springframework.test.web.client.RequestMatcher;
import org.springframework.test.web.client.ResponseActions;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;
import org.springframework.test.web.servlet.request.MockMvcRequestBuilders;
import org.springframework.web.client.RestTemplate;

/**
 * Starts the whole Spring Boot program with MockMvc and binds a MockRestServiceServer to the
 * program's RestTemplate, so tests call the real controllers while every outgoing CubeOS request
 * must match a registered expectation. Before each test, a new mock replaces the old one and both
 * action archives are emptied, so list positions and counts refer only to the current test.
 * answerAction registers an action answer. awaitStatus lets a test wait for an action that
 * finishes after its request has returned.
 */
@SpringBootTest
@AutoConfigureMockMvc
public abstract class CubeOSTestBase {

	@Autowired
	protected MockMvc mvc;

	@Autowired
	protected ActionsArchiveRepository actionsArchiveRep;

	@Autowired
	protected ActionStatusArchiveRepository actionStatusArchiveRep;

	@Autowired
	private RestTemplate cubeOSRestTemplate;

	protected MockRestServiceServer cubeOS;

	@BeforeEach
	void bindCubeOS() {
		// Rebinding drops any expectations left over from the previous test.
		cubeOS = MockRestServiceServer.bindTo(cubeOSRestTemplate).build();
		actionsArchiveRep.deleteAll();
		actionStatusArchiveRep.deleteAll();
	}

	/**
	 * Builds a JSON POST for MockMvc.
	 */
	protected static MockHttpServletRequestBuilder postJson(final String url, final String body) {
		return MockMvcRequestBuilders.post(url).contentType(MediaType.APPLICATION_JSON).content(body);
	}

	// CubeOS expects the named action, checked further by the matchers, and answers it
	protected void answerAction(final String name, final String status, final String data, final RequestMatcher... matchers) {
		// Every action is sent to the same endpoint, and the body's actionName must equal name.
		ResponseActions request = cubeOS.expect(requestTo("http://cubeos/action")).andExpect(jsonPath("$.actionName").value(name));
		for (RequestMatcher matcher : matchers) {
			request = request.andExpect(matcher);
		}
		// data is inserted as raw JSON, so callers pass a JSON literal. For example, ("KeyCheck",
		// "KEYCHECK_ALRIGHT", "null") answers
		// {"actionStatus":{"actionName":"KeyCheck","status":"KEYCHECK_ALRIGHT"},"data":null}.
		request.andRespond(withSuccess("{\"actionStatus\":{\"actionName\":\"" + name + "\",\"status\":\"" + status + "\"},\"data\":" + data + "}", MediaType.APPLICATION_JSON));
	}

	// a lengthy action is answered after the request has returned
	protected void awaitStatus() throws InterruptedException {
		// Polls up to 100 times at 50 ms, about 5 seconds, until a status is archived. If the wait
		// runs out, it ends without an error.
		for (int i = 0; i < 100 && actionStatusArchiveRep.count() == 0; i++) {
			Thread.sleep(50);
		}
		// Fails if any registered CubeOS expectation was not met, including a lengthy action that
		// never ran.
		cubeOS.verify();
	}
}
