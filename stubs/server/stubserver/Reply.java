// Replacement server (stubs/server): a reply that is not JSON (an HTML page, an image, a file, a non-200 status).
package stubserver;

import com.sun.net.httpserver.HttpExchange;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static java.nio.charset.StandardCharsets.UTF_8;

final class Reply {
	final int status;
	final String contentType;
	final byte[] body;
	final Map<String, List<String>> headers = new LinkedHashMap<>();

	Reply(int status, String contentType, byte[] body) {
		this.status = status;
		this.contentType = contentType;
		this.body = body;
	}

	static Reply text(int status, String text) {
		return new Reply(status, "text/plain;charset=utf-8", text.getBytes(UTF_8));
	}

	static Reply html(String html) {
		return new Reply(200, "text/html;charset=utf-8", html.getBytes(UTF_8));
	}

	static Reply bytes(String contentType, byte[] body) {
		return new Reply(200, contentType, body);
	}

	static Reply json(String json) {
		return new Reply(200, "application/json;charset=utf-8", json.getBytes(UTF_8));
	}

	/** Adds a header (may repeat, e.g. Set-Cookie); returns this. */
	Reply header(String name, String value) {
		headers.computeIfAbsent(name, k -> new ArrayList<>()).add(value);
		return this;
	}

	void send(HttpExchange ex) throws IOException {
		ex.getResponseHeaders().set("Content-Type", contentType);
		ex.getResponseHeaders().putAll(headers);
		ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}
}
