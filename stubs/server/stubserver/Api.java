// Replacement server (stubs/server): conventions shared by every v10 endpoint (envelope, sign-in, paging).
package stubserver;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Every v10 answer is HTTP 200 and a JSON object with success ("true"/"false"), message and returnCode
 * present: the screens call equals on them without null checks. The list goes in "data" or "rows" as the
 * screen's bean reads it.
 */
final class Api {
	static final String OK = "0";
	static final String FAILED = "1";
	/** Session invalid: the screens that check it send the driver back to the login screen. */
	static final String EXPIRED = "10000";

	/** An envelope; with(key, value) adds data, rows or any other key. */
	static final class Env extends LinkedHashMap<String, Object> {
		Env with(String key, Object value) {
			put(key, value);
			return this;
		}
	}

	private Api() {
	}

	static Env envelope(String success, String message, String returnCode) {
		return new Env().with("success", success).with("message", message).with("returnCode", returnCode);
	}

	static Env ok(String message) {
		return envelope("true", message, OK);
	}

	static Env ok(String message, Object data) {
		return ok(message).with("data", data);
	}

	static Env fail(String message) {
		return envelope("false", message, FAILED);
	}

	static Env fail(String returnCode, String message) {
		return envelope("false", message, returnCode);
	}

	/**
	 * Session invalid, for screens that act on returnCode "10000" without data or when success is not "true"
	 * (MessageApi.read, MemberApi.profile, MemberApi.update) or that only show the message (CargoApi.recommend).
	 */
	static Env expired() {
		return fail(EXPIRED, "登录已失效，请重新登录");
	}

	/**
	 * Session invalid, for list screens (MessageApi.list, CargoApi.all and search, TraceApi.quotes and traces): they
	 * act only when success and message are both empty.
	 */
	static Env expiredList() {
		return envelope("", "", EXPIRED);
	}

	/**
	 * The signed-in member, or null. Every request made after a login carries headers userName (the account),
	 * timestamp (client time + the login's timeDiff) and password = md5hex(H + ":" + timestamp).
	 */
	static State.Member auth(Req r) {
		State.Member m = State.member(r.header("userName"));
		String timestamp = r.header("timestamp");
		return m != null && timestamp != null && m.sign(timestamp).equals(r.header("password")) ? m : null;
	}

	/** The page a list request asks for (page from 1, rows per page); the whole list when rows is absent. Page 0 reads as 1. */
	static <T> List<T> page(List<T> all, Req r) {
		int rows = number(r.p("rows"));
		if (rows <= 0) return all;
		int from = Math.min(all.size(), (Math.max(1, number(r.p("page"))) - 1) * rows);
		return new ArrayList<>(all.subList(from, Math.min(all.size(), from + rows)));
	}

	static boolean empty(String s) {
		return s == null || s.isEmpty();
	}

	/** Lowercase hex MD5 of the UTF-8 bytes, as the app's MD5.digest2Str. */
	static String md5hex(String s) {
		try {
			StringBuilder hex = new StringBuilder();
			for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(UTF_8))) {
				hex.append(String.format("%02x", b));
			}
			return hex.toString();
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	private static int number(String s) {
		try {
			return s == null ? 0 : Integer.parseInt(s.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
