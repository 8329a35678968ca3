// Replacement server (stubs/server): one request as the handlers read it.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.net.URLDecoder;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * The body is read by what it holds, not by its Content-Type (the older API's client overwrites that header):
 * a body opening with a multipart delimiter line gives {@link #parts}, a JSON object gives {@link #json},
 * anything else is read as application/x-www-form-urlencoded into {@link #form}.
 */
final class Req {
	/** One multipart part; filename is null for a plain text field. */
	static final class Part {
		final String filename;
		final String contentType;
		final byte[] bytes;

		Part(String filename, String contentType, byte[] bytes) {
			this.filename = filename;
			this.contentType = contentType;
			this.bytes = bytes;
		}
	}

	private static final Pattern NAME = Pattern.compile("[;\\s]name=\"([^\"]*)\"");
	private static final Pattern FILENAME = Pattern.compile("filename=\"([^\"]*)\"");
	private static final Pattern TYPE = Pattern.compile("(?i)content-type:\\s*(\\S+)");

	final String method;
	final String path;
	final Map<String, String> query = new HashMap<>();
	final Map<String, String> form = new HashMap<>();
	final Map<String, String> cookies = new HashMap<>();
	final Map<String, Part> parts = new HashMap<>();
	/** The body when it is a JSON object, else null. */
	final JsonObject json;
	final byte[] body;
	private final Headers headers;

	Req(HttpExchange ex) throws IOException {
		method = ex.getRequestMethod();
		path = ex.getRequestURI().getPath();
		headers = ex.getRequestHeaders();
		body = ex.getRequestBody().readAllBytes();
		decode(ex.getRequestURI().getRawQuery(), query);
		List<String> cookieHeaders = headers.get("Cookie");
		if (cookieHeaders != null) {
			for (String line : cookieHeaders) {
				for (String pair : line.split(";")) {
					int eq = pair.indexOf('=');
					if (eq > 0) cookies.put(pair.substring(0, eq).trim(), pair.substring(eq + 1).trim());
				}
			}
		}
		boolean multipart = readParts();
		String text = multipart ? "" : new String(body, UTF_8).trim();
		json = text.startsWith("{") ? object(text) : null;
		if (!multipart && json == null) decode(text, form);
	}

	/** A header by name, any case; null when absent. */
	String header(String name) {
		return headers.getFirst(name);
	}

	/** A parameter by name from the query, the form body, the JSON body (top level) or a multipart text field. */
	String p(String name) {
		String v = query.get(name);
		if (v == null) v = form.get(name);
		if (v == null && json != null && json.has(name)) {
			JsonElement e = json.get(name);
			v = e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
		}
		Part part = parts.get(name);
		if (v == null && part != null && part.filename == null) v = new String(part.bytes, UTF_8);
		return v;
	}

	private static void decode(String s, Map<String, String> into) {
		if (s == null || s.isEmpty()) return;
		for (String pair : s.split("&")) {
			int eq = pair.indexOf('=');
			String k = eq < 0 ? pair : pair.substring(0, eq);
			String v = eq < 0 ? "" : pair.substring(eq + 1);
			into.putIfAbsent(URLDecoder.decode(k, UTF_8), URLDecoder.decode(v, UTF_8));
		}
	}

	private static JsonObject object(String text) {
		try {
			return JsonParser.parseString(text).getAsJsonObject();
		} catch (RuntimeException notJson) {
			return null;
		}
	}

	/** Splits a multipart body into parts at the delimiter its first line gives; false when it is no multipart. */
	private boolean readParts() {
		String s = new String(body, ISO_8859_1);
		int eol = s.indexOf("\r\n");
		if (!s.startsWith("--") || eol < 0 || !s.startsWith("Content-Disposition", eol + 2)) return false;
		String delimiter = "\r\n" + s.substring(0, eol);
		int pos = eol + 2;
		int end;
		while ((end = s.indexOf(delimiter, pos)) >= 0) {
			int head = s.indexOf("\r\n\r\n", pos);
			if (head < 0 || head > end) break;
			String partHeaders = new String(s.substring(pos, head).getBytes(ISO_8859_1), UTF_8);
			Matcher name = NAME.matcher(partHeaders);
			Matcher filename = FILENAME.matcher(partHeaders);
			Matcher type = TYPE.matcher(partHeaders);
			if (name.find()) {
				parts.put(name.group(1), new Part(filename.find() ? filename.group(1) : null,
						type.find() ? type.group(1) : null, Arrays.copyOfRange(body, head + 4, end)));
			}
			pos = end + delimiter.length() + 2;
		}
		return true;
	}
}
