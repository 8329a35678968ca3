// Replacement server (stubs/server) for the hosts the app calls: a small HTTP server keeping real state in memory.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.BindException;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URL;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Listens on port 80 of the address "app.freight.example" resolves to; the JVM's -Djdk.net.hosts.file
 * (stubs/hosts) maps every host the app names there. Requests are routed by path only, whatever the Host:
 * exact paths first, then the longest matching prefix; anything else is 404. Port 443 answers the same over TLS
 * with the certificate in stub-tls.p12 (app.freight.example and api.freight.example; clients trust it through
 * -Djavax.net.ssl.trustStore); the requests that carry a password (SECURE) are refused over plain HTTP.
 *
 * Adding endpoints: write a class with static void register() calling on(path, handler) / onPrefix(prefix,
 * handler), and add one line calling it in start(). A handler returns an object written as JSON (HTTP 200)
 * or a {@link Reply}; it runs holding State's lock and keeps its data in {@link State}. The v10 answers
 * use the envelope and sign-in of {@link Api}. Actions no app call makes (tests and trials use them) go under
 * /stub/. Tests reach the server over HTTP only (/stub/reset, /stub/sms ...): a test's class loader may not be
 * the one whose State the running server holds.
 */
public final class StubServer {
	static final String HOST = "app.freight.example";
	static final int PORT = 80;
	static final int TLS_PORT = 443;
	private static final String KEYSTORE = "stubs/server/stub-tls.p12";
	private static final char[] KEYSTORE_PASSWORD = "stubserver".toCharArray();
	/** Sign-in and the new passwords: answered over TLS only, 403 over plain HTTP. */
	private static final Set<String> SECURE = new HashSet<>(Arrays.asList("/v10/login", "/v10/reg/step3",
			"/v10/pass/reset/step3", "/v10/pass/modify/step3", "/user/login"));
	static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

	private static final Map<String, Handler> paths = new HashMap<>();
	private static final Map<String, Handler> prefixes = new HashMap<>();
	private static boolean started;

	private StubServer() {
	}

	/** An endpoint at an exact path, e.g. "/v10/login". */
	static void on(String path, Handler h) {
		paths.put(path, h);
	}

	/** An endpoint for every path starting with prefix, e.g. "/files/". */
	static void onPrefix(String prefix, Handler h) {
		prefixes.put(prefix, h);
	}

	/**
	 * Starts the server once per class loader. When the port is taken by this server started from another class
	 * loader of the same JVM (it answers /stub/ping), returns without starting a second one.
	 */
	public static synchronized void start() {
		if (started) return;
		State.reset();
		StubActions.register();
		SystemApi.register();
		AccountApi.register();
		MemberApi.register();
		CargoApi.register();
		TraceApi.register();
		OldApi.register();
		LocationApi.register();
		OldOrderApi.register();
		CheckApi.register();
		MessageApi.register();
		onPrefix("/files/", r -> State.files.getOrDefault(r.path, Reply.text(404, "no file " + r.path)));
		try {
			ExecutorService threads = Executors.newFixedThreadPool(4, task -> {
				Thread t = new Thread(task, "stub-server");
				t.setDaemon(true);
				return t;
			});
			HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getByName(HOST), PORT), 0);
			server.createContext("/", StubServer::serve);
			server.setExecutor(threads);
			HttpsServer tls = HttpsServer.create(new InetSocketAddress(InetAddress.getByName(HOST), TLS_PORT), 0);
			tls.setHttpsConfigurator(new HttpsConfigurator(tlsContext()));
			tls.createContext("/", StubServer::serve);
			tls.setExecutor(threads);
			server.start();
			tls.start();
		} catch (BindException inUse) {
			if (!answersPing()) throw new IllegalStateException("port " + PORT + " or " + TLS_PORT + " of " + HOST + " is taken", inUse);
		} catch (IOException e) {
			throw new UncheckedIOException("cannot listen on " + HOST + ":" + PORT + " (run with -Djdk.net.hosts.file=stubs/hosts)", e);
		}
		started = true;
	}

	public static void main(String[] args) {
		start();
		System.out.println("stub server on http://" + HOST + ":" + PORT + "/ (Ctrl-C stops it)");
	}

	/** The server side of TLS: the key and certificate in KEYSTORE. */
	private static SSLContext tlsContext() throws IOException {
		try (FileInputStream in = new FileInputStream(KEYSTORE)) {
			KeyStore keys = KeyStore.getInstance("PKCS12");
			keys.load(in, KEYSTORE_PASSWORD);
			KeyManagerFactory managers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
			managers.init(keys, KEYSTORE_PASSWORD);
			SSLContext context = SSLContext.getInstance("TLS");
			context.init(managers.getKeyManagers(), null, null);
			return context;
		} catch (GeneralSecurityException e) {
			throw new IOException("cannot use " + KEYSTORE, e);
		}
	}

	private static boolean answersPing() {
		try {
			HttpURLConnection c = (HttpURLConnection) new URL("http://" + HOST + ":" + PORT + "/stub/ping").openConnection();
			c.setConnectTimeout(2000);
			c.setReadTimeout(2000);
			return c.getResponseCode() == 200;
		} catch (IOException e) {
			return false;
		}
	}

	private static Handler route(String path) {
		Handler h = paths.get(path);
		if (h != null) return h;
		String best = "";
		for (String prefix : prefixes.keySet()) {
			if (path.startsWith(prefix) && prefix.length() > best.length()) best = prefix;
		}
		return prefixes.get(best);
	}

	private static void serve(HttpExchange ex) throws IOException {
		Object out;
		try {
			Req r = new Req(ex);
			Handler h = route(r.path);
			if (SECURE.contains(r.path) && !(ex instanceof HttpsExchange)) {
				out = Reply.text(403, r.path + " only over https");
			} else if (h == null) {
				out = Reply.text(404, "no endpoint " + r.path);
			} else {
				synchronized (State.class) {
					out = StubActions.failing.remove(r.path) ? Reply.text(500, "failed") : h.handle(r);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			out = Reply.text(500, e.toString());
		}
		(out instanceof Reply ? (Reply) out : Reply.json(GSON.toJson(out))).send(ex);
	}
}
