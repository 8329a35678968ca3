// Replacement server (stubs/server): actions no app call makes, for tests and for trying the app by hand.
package stubserver;

import java.util.HashSet;
import java.util.Set;

/**
 * GET /stub/ping, /stub/reset (back to the seed), /stub/sms?phone=&purpose=reg|reset|modify (the code the
 * phone last received for that purpose, as text/plain; 404 when none), /stub/version?versionCode= (the version
 * SystemApi.version answers, with the current download), /stub/fail?path= (the next request to that path fails:
 * HTTP 500).
 */
final class StubActions {
	/** Paths whose next request fails. */
	static final Set<String> failing = new HashSet<>();

	private StubActions() {
	}

	static void register() {
		StubServer.on("/stub/ping", r -> Reply.text(200, "pong"));
		StubServer.on("/stub/reset", r -> {
			State.reset();
			failing.clear();
			return Api.ok("reset");
		});
		StubServer.on("/stub/sms", StubActions::sms);
		StubServer.on("/stub/version", StubActions::version);
		StubServer.on("/stub/fail", r -> {
			failing.add(r.p("path"));
			return Api.ok("the next request fails");
		});
	}

	static Object sms(Req r) {
		String code = State.lastCode(r.p("phone"), r.p("purpose"));
		return code == null ? Reply.text(404, "no code sent") : Reply.text(200, code);
	}

	static Object version(Req r) {
		State.Version v = new State.Version();
		v.versionCode = r.p("versionCode");
		v.appUrl = State.version.appUrl;
		SystemApi.publish(v);
		return Api.ok("version set", v);
	}
}
