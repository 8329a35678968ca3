// Replacement server (stubs/server): the older API of api.freight.example (the app's api/*Service): sign-in and the
// driver's licence certification, with the reviewer's decision as stub-only actions under /stub/old/.
package stubserver;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Every app request is signed (HttpClientUtil): sign = md5hex(the values of the other parameters in key order, then
 * KEY); a request without the right sign is refused. Answers are Results: type "success" or "error", message,
 * data. The login opens a session (cookie SESSION, path /), which names the user where a call carries no user id (the
 * upload).
 * Licence images are served under /files/licence/ on every host, each with its "-small" thumbnail beside it.
 */
final class OldApi {
	static final String KEY = "SIGN_KEY_PLACEHOLDER";
	static final String SESSION = "YCSESSION";
	static final int TO_CERTIFY = 0;
	static final int WAITING = 1;
	static final int CERTIFIED = 2;
	static final int REJECTED = -1;
	private static final int SMALL_WIDTH = 240;
	private static final Pattern EXTENSION = Pattern.compile("\\.(\\w+)$");

	private OldApi() {
	}

	static void register() {
		StubServer.on("/user/login", signed(OldApi::login));
		StubServer.on("/authorize/get_reason_info.action", signed(OldApi::reason));
		StubServer.on("/authorize/get_user_status.action", signed(OldApi::status));
		StubServer.on("/upload/upload.action", signed(OldApi::upload));
		StubServer.on("/authorize/add_driver_license.action", signed(OldApi::addLicence));
		StubServer.on("/stub/old/user", OldApi::addUser);
		StubServer.on("/stub/old/review", OldApi::review);
	}

	static Map<String, Object> result(String type, String message, Object data) {
		Map<String, Object> result = new LinkedHashMap<>();
		result.put("type", type);
		result.put("message", message);
		result.put("data", data);
		return result;
	}

	static Map<String, Object> success(Object data) {
		return result("success", "", data);
	}

	static Map<String, Object> error(String message) {
		return result("error", message, null);
	}

	static Handler signed(Handler h) {
		return r -> signatureOk(r) ? h.handle(r) : error("签名错误");
	}

	/** The sign HttpClientUtil computes: the values of all other text parameters, ordered by name, then KEY. */
	static boolean signatureOk(Req r) {
		Map<String, String> params = new TreeMap<>(r.query);
		params.putAll(r.form);
		r.parts.forEach((name, part) -> {
			if (part.filename == null) params.put(name, new String(part.bytes, UTF_8));
		});
		String sign = params.remove("sign");
		return sign != null && sign.equals(Api.md5hex(String.join("", params.values()) + KEY));
	}

	/** The signed-in user of the request's session cookie, or null. */
	static State.OldUser session(Req r) {
		return State.oldSessions.get(r.cookies.get(SESSION));
	}

	static State.OldUser byId(String id) {
		for (State.OldUser u : State.oldUsers.values()) {
			if (String.valueOf(u.id).equals(id)) return u;
		}
		return null;
	}

	/** {username, password, clientType}: data = the user; opens the session. */
	static Object login(Req r) {
		State.OldUser u = State.oldUsers.get(r.p("username"));
		if (u == null || Api.empty(r.p("password")) || !u.passwordMd5.equals(Api.md5hex(r.p("password")))) {
			return error("用户名或密码错误");
		}
		String session = State.newId();
		State.oldSessions.put(session, u);
		return Reply.json(StubServer.GSON.toJson(success(user(u)))).header("Set-Cookie", SESSION + "=" + session + "; Path=/");
	}

	private static Map<String, Object> user(State.OldUser u) {
		Map<String, Object> data = new LinkedHashMap<>();
		data.put("id", u.id);
		data.put("username", u.username);
		data.put("roleNames", u.roleNames);
		data.put("status", u.status);
		return data;
	}

	/** {user_id}: the submitted licence image's path, when it was submitted and the rejection reason. */
	static Object reason(Req r) {
		State.OldUser u = byId(r.p("user_id"));
		if (u == null) return error("用户不存在");
		Map<String, String> data = new LinkedHashMap<>();
		data.put("imageUrl", u.licence);
		data.put("date", u.licenceTime);
		data.put("message", u.reason);
		return success(data);
	}

	/** {user_id}: data = the user's status. */
	static Object status(Req r) {
		State.OldUser u = byId(r.p("user_id"));
		return u == null ? error("用户不存在") : success(u.status);
	}

	/**
	 * Multipart: file[0] and its fileFileName[0], for the signed-in user. Keeps the image and a thumbnail
	 * SMALL_WIDTH wide; data = [{httpUrl: the image's path}], the thumbnail's path having "-small" before the dot.
	 */
	static Object upload(Req r) throws IOException {
		if (session(r) == null) return error("请先登录");
		Req.Part file = r.parts.get("file[0]");
		BufferedImage image = file == null ? null : ImageIO.read(new ByteArrayInputStream(file.bytes));
		if (image == null) return error("请上传图片");
		Matcher ext = EXTENSION.matcher(String.valueOf(r.p("fileFileName[0]")));
		String format = ext.find() ? ext.group(1).toLowerCase() : "jpg";
		String path = "/files/licence/" + State.newId();
		BufferedImage small = new BufferedImage(Math.min(SMALL_WIDTH, image.getWidth()),
				Math.max(1, image.getHeight() * Math.min(SMALL_WIDTH, image.getWidth()) / image.getWidth()), BufferedImage.TYPE_INT_RGB);
		Graphics2D g = small.createGraphics();
		g.drawImage(image, 0, 0, small.getWidth(), small.getHeight(), null);
		g.dispose();
		ByteArrayOutputStream smallBytes = new ByteArrayOutputStream();
		ImageIO.write(small, "png".equals(format) ? "png" : "jpg", smallBytes);
		State.files.put(path + "." + format, Reply.bytes(URLConnection.guessContentTypeFromName("x." + format), file.bytes));
		State.files.put(path + "-small." + format, Reply.bytes(URLConnection.guessContentTypeFromName("x." + format), smallBytes.toByteArray()));
		return success(Collections.singletonList(Collections.singletonMap("httpUrl", path + "." + format)));
	}

	/**
	 * {user_id, license_img}: submits an uploaded licence for review (status 1), data "". A certified user stays
	 * certified: data = 2.
	 */
	static Object addLicence(Req r) {
		State.OldUser u = byId(r.p("user_id"));
		String licence = r.p("license_img");
		if (u == null) return error("用户不存在");
		if (u.status == CERTIFIED) return result("success", "已通过认证", CERTIFIED);
		if (Api.empty(licence) || !State.files.containsKey(licence)) return error("请上传证件信息");
		u.licence = licence;
		u.licenceTime = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
		u.reason = null;
		u.status = WAITING;
		return success("");
	}

	/**
	 * /stub/old/user?username=&password=&roles=ROLE_DRIVER,...&certified=true: adds (or replaces) an older-API user,
	 * with no licence yet, or certified already.
	 */
	static Object addUser(Req r) {
		if (Api.empty(r.p("username")) || Api.empty(r.p("password"))) return Api.fail("username and password needed");
		State.OldUser u = new State.OldUser();
		u.id = ++State.lastOldUserId;
		u.username = r.p("username");
		u.passwordMd5 = Api.md5hex(r.p("password"));
		u.roleNames = Arrays.asList((Api.empty(r.p("roles")) ? "ROLE_DRIVER" : r.p("roles")).split(","));
		u.status = "true".equals(r.p("certified")) ? CERTIFIED : TO_CERTIFY;
		State.oldUsers.put(u.username, u);
		return Api.ok("user added", user(u));
	}

	/** /stub/old/review?username=&pass=true or &reason=...: the reviewer passes or rejects a licence waiting for review. */
	static Object review(Req r) {
		State.OldUser u = State.oldUsers.get(r.p("username"));
		if (u == null || u.status != WAITING) return Api.fail("没有待审核的认证");
		boolean pass = "true".equals(r.p("pass"));
		if (!pass && Api.empty(r.p("reason"))) return Api.fail("reason needed to reject");
		u.status = pass ? CERTIFIED : REJECTED;
		u.reason = pass ? null : r.p("reason");
		return Api.ok(pass ? "passed" : "rejected", user(u));
	}
}
