// Replacement server (stubs/server): one endpoint of the server the app talks to.
package stubserver;

/**
 * Answers one request. The returned object is written as JSON with HTTP 200, unless it is a {@link Reply}
 * (pages, images, files, other status codes). Handlers run one at a time, holding State's lock, so they read
 * and write {@link State} directly. Return a v10 envelope from {@link Api} for app calls.
 */
interface Handler {
	Object handle(Req r) throws Exception;
}
