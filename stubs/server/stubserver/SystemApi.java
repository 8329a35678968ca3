// Replacement server (stubs/server): the version check, the service phone, image upload and the
// service pages the app shows in its web view (stubs/server/pages).
package stubserver;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static java.nio.charset.StandardCharsets.UTF_8;

final class SystemApi {
	private SystemApi() {
	}

	static void register() {
		StubServer.on("/v10/system/appVersionUpdate/getVersion", SystemApi::version);
		StubServer.on("/v10/common/service/phone", r -> Api.ok("", State.servicePhone));
		StubServer.on("/v10/qncloud/upload/imgCurl", SystemApi::upload);
		StubServer.onPrefix("/v10/common/service/", SystemApi::page);
	}

	/** Keeps the multipart file "myfile" under /files/img/ and answers message "ok" with its id and URL. */
	static Object upload(Req r) {
		if (Api.auth(r) == null) return Api.expired();
		Req.Part file = r.parts.get("myfile");
		if (file == null || file.bytes.length == 0) return Api.fail("没有图片");
		String seq = State.newId();
		String url = State.storeImage(seq, file.bytes);
		Map<String, String> data = new LinkedHashMap<>();
		data.put("imgSEQ", seq);
		data.put("downUrl", url);
		return Api.ok("ok", data);
	}

	/** The agreement, deposit-rule and share pages: stubs/server/pages/NAME.html. */
	static Object page(Req r) throws IOException {
		Path page = Paths.get("stubs/server/pages", r.path.substring("/v10/common/service/".length())).normalize();
		if (!page.startsWith("stubs/server/pages") || !Files.isRegularFile(page)) return Reply.text(404, "no page " + r.path);
		return Reply.html(new String(Files.readAllBytes(page), UTF_8));
	}

	/** The splash goes on only for message "成功" (or the no-record message); it offers the update when versionCode is newer. */
	static Object version(Req r) {
		return State.version == null ? Api.fail("APP最新版本查询失败") : Api.ok("成功", State.version);
	}

	/**
	 * Makes v the record the version check answers and stores its apk at the path of appUrl (served when that is
	 * under /files/). Without an appSize the record gives the apk's size.
	 */
	static void publish(State.Version v) {
		State.version = v;
		if (v == null || Api.empty(v.appUrl)) return;
		byte[] apk = apk(v.versionCode);
		State.files.put(URI.create(v.appUrl).getPath(), Reply.bytes("application/vnd.android.package-archive", apk));
		if (Api.empty(v.appSize)) v.appSize = String.format(Locale.ROOT, "%.1fKB", apk.length / 1024.0);
	}

	/** A small zip, as an apk is, whose one entry names the version. */
	private static byte[] apk(String versionCode) {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
			zip.putNextEntry(new ZipEntry("version.txt"));
			zip.write(String.valueOf(versionCode).getBytes(UTF_8));
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		return bytes.toByteArray();
	}
}
