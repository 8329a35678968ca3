// Replacement server (stubs/server): the driver's certification and the reviewer's decision on it
// (/stub/review, which no app call makes).
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

final class CheckApi {
	static final String PENDING = "1";
	static final String PASSED = "2";
	static final String REJECTED = "3";
	/** The image fields of each flow: the app sends image ids, record adds FIELDAllPath with each image's URL. */
	private static final String[] DRIVER_IMAGES = {"certificatepathfront", "certificatepathverso", "licencepath", "qualificationCertificateImage"};
	private static final String[] CAR_IMAGES = {"carPics", "carUrlC", "gcxxz", "roadTransportCertificateImage"};

	private CheckApi() {
	}

	static void register() {
		StubServer.on("/v10/driverCheck/selectDriverCheck", CheckApi::record);
		StubServer.on("/v10/driverCheck/addDriver", CheckApi::add);
		StubServer.on("/v10/driverCheck/update", CheckApi::update);
		StubServer.on("/v10/driverCheck/selectstatus", CheckApi::status);
		StubServer.on("/stub/review", CheckApi::review);
	}

	/** ?memberId: the signed-in driver's record (no data while there is none); another member's is refused. */
	static Object record(Req r) {
		State.Member m = Api.auth(r);
		if (m == null) return Api.expired();
		if (!m.id.equals(r.p("memberId"))) return Api.fail("只能查看自己的认证信息");
		State.Check c = State.checks.get(m.id);
		if (c == null) return Api.ok("");
		Map<String, Object> data = new LinkedHashMap<>();
		data.put("id", c.id);
		data.put("status", c.status);
		data.put("driverFlow", withUrls(c.driverFlow, DRIVER_IMAGES));
		data.put("carFlowList", Collections.singletonList(withUrls(c.carFlow, CAR_IMAGES)));
		data.put("carDriverAudit", Collections.singletonMap("remark", c.remark));
		return Api.ok("", data);
	}

	/** {driverFlow, carFlow}: the driver's first certification, pending review. */
	static Object add(Req r) {
		State.Member m = Api.auth(r);
		if (m == null) return Api.expired();
		if (State.checks.containsKey(m.id)) return Api.fail("您已提交过认证");
		String wrong = invalid(r);
		if (wrong != null) return Api.fail(wrong);
		State.Check c = new State.Check();
		c.id = State.newId();
		c.memberId = m.id;
		State.checks.put(m.id, c);
		return save(c, r);
	}

	/** {driverFlow, carFlow, id = the record's id}: resubmits a rejected certification, pending again. */
	static Object update(Req r) {
		State.Member m = Api.auth(r);
		if (m == null) return Api.expired();
		State.Check c = State.checks.get(m.id);
		if (c == null || !REJECTED.equals(c.status) || !c.id.equals(r.p("id"))) return Api.fail("没有可重新提交的认证");
		String wrong = invalid(r);
		return wrong != null ? Api.fail(wrong) : save(c, r);
	}

	/** data.status ("" before any submission) and carDriverAudit.remark (the rejection's reason). */
	static Object status(Req r) {
		State.Member m = Api.auth(r);
		if (m == null) return Api.expired();
		State.Check c = State.checks.get(m.id);
		Map<String, Object> data = new LinkedHashMap<>();
		data.put("status", c == null ? "" : c.status);
		data.put("carDriverAudit", Collections.singletonMap("remark", c == null ? null : c.remark));
		return Api.ok("", data);
	}

	/**
	 * /stub/review?phone=&pass=true|false&remark=: the reviewer passes or (with a remark) rejects the pending
	 * certification of the driver with that phone; the driver gets a message of type "5".
	 */
	static Object review(Req r) {
		State.Member m = State.member(r.p("phone"));
		State.Check c = m == null ? null : State.checks.get(m.id);
		if (c == null || !PENDING.equals(c.status)) return Api.fail("没有待审核的认证");
		boolean pass = "true".equals(r.p("pass"));
		if (!pass && Api.empty(r.p("remark"))) return Api.fail("请填写未通过的原因");
		c.status = pass ? PASSED : REJECTED;
		c.remark = pass ? null : r.p("remark");
		State.addMessage(m, "5", "认证审核", pass ? "您的认证已通过审核" : "您的认证未通过审核：" + c.remark,
				Collections.singletonMap("id", m.id));
		return Api.ok(pass ? "已通过" : "已驳回");
	}

	private static Object save(State.Check c, Req r) {
		c.driverFlow = flow(r, "driverFlow", c.driverFlow);
		c.carFlow = flow(r, "carFlow", c.carFlow);
		c.status = PENDING;
		c.remark = null;
		return Api.ok("提交成功，请等待审核");
	}

	/** The flow as sent, with the id of the one it replaces (a new id the first time). */
	private static JsonObject flow(Req r, String name, JsonObject old) {
		JsonObject f = r.json.getAsJsonObject(name).deepCopy();
		f.addProperty("id", old == null ? State.newId() : old.get("id").getAsString());
		return f;
	}

	/** What is missing from a submission, or null: name, ID number, plate, length and the required photos. */
	private static String invalid(Req r) {
		JsonObject d = r.json == null || !r.json.has("driverFlow") ? null : r.json.getAsJsonObject("driverFlow");
		JsonObject car = r.json == null || !r.json.has("carFlow") ? null : r.json.getAsJsonObject("carFlow");
		if (d == null || car == null) return "请填写认证信息";
		if (Api.empty(text(d, "driver"))) return "请输入姓名";
		if (Api.empty(text(d, "certificate"))) return "请输入身份证号码";
		if (Api.empty(text(car, "carnumber"))) return "请输入车牌号";
		double length;
		try {
			length = Double.parseDouble(text(car, "carlong"));
		} catch (RuntimeException e) {
			return "请输入正确的车长";
		}
		for (String k : new String[] {"certificatepathfront", "certificatepathverso", "licencepath"}) {
			if (State.imageUrl(text(d, k)) == null) return "请上传完整的证件照片";
		}
		for (String k : new String[] {"carPics", "carUrlC", "roadTransportCertificateImage"}) {
			if (State.imageUrl(text(car, k)) == null) return "请上传完整的证件照片";
		}
		return length >= 13 && State.imageUrl(text(car, "gcxxz")) == null ? "请上传挂车行驶证照" : null;
	}

	private static JsonObject withUrls(JsonObject flow, String[] images) {
		JsonObject out = flow.deepCopy();
		for (String k : images) {
			String url = State.imageUrl(text(flow, k));
			if (url != null) out.addProperty(k + "AllPath", url);
		}
		return out;
	}

	private static String text(JsonObject o, String key) {
		JsonElement e = o.get(key);
		return e == null || e.isJsonNull() ? null : e.getAsString();
	}
}
