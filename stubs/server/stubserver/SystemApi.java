// Replacement server (stubs/server): app start-up endpoints, the version check (A43) and the service phone (A14).
package stubserver;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URI;
import java.util.Locale;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static java.nio.charset.StandardCharsets.UTF_8;

final class SystemApi {
	private SystemApi() {
	}

	static void register() {
		StubServer.on("/v10/system/appVersionUpdate/getVersion", SystemApi::version);
		StubServer.on("/v10/common/service/phone", r -> Api.ok("", State.servicePhone));
	}

	/** A43: the splash goes on only for message "成功" (or the no-record message); it offers the update when versionCode is newer. */
	static Object version(Req r) {
		return State.version == null ? Api.fail("APP最新版本查询失败") : Api.ok("成功", State.version);
	}

	/**
	 * Makes v the record A43 answers and stores its apk at the path of appUrl (served when that is under /files/).
	 * Without an appSize the record gives the apk's size.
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
