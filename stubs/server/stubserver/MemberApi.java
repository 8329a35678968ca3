// Replacement server (stubs/server): the driver's profile (A16, A19) and the car type / car length dictionaries (A18).
package stubserver;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class MemberApi {
	private MemberApi() {
	}

	static void register() {
		StubServer.on("/v10/driverMember/dict/selectType", MemberApi::dict);
		StubServer.on("/v10/driverMember/selectDriverMember", MemberApi::profile);
		StubServer.on("/v10/driverMember/updateDriverMember", MemberApi::update);
	}

	/** A18 ?type=carType|carLong: data = [{label, value}]. */
	static Object dict(Req r) {
		List<State.Dict> list = State.dicts.get(r.p("type"));
		return list == null ? Api.fail("没有该字典类型") : Api.ok("", list);
	}

	/** A16: the signed-in driver's profile (the id parameter the app adds is its own USER_ID; the headers name the driver). */
	static Object profile(Req r) {
		State.Member m = Api.auth(r);
		return m == null ? Api.expired() : Api.ok("", profile(m));
	}

	/** A19: saves name, car type, car length and the avatar's image id of the signed-in driver. */
	static Object update(Req r) {
		State.Member m = Api.auth(r);
		if (m == null) return Api.expired();
		if (Api.empty(r.p("name")) || Api.empty(r.p("carType")) || Api.empty(r.p("carLength"))) {
			return Api.fail("请填写姓名、车型和车长");
		}
		m.name = r.p("name");
		m.carType = r.p("carType");
		m.carLength = r.p("carLength");
		if (!Api.empty(r.p("img"))) m.img = r.p("img");
		return Api.ok("保存成功", profile(m));
	}

	/** PersonDetailBean.BaseInfo: squNO is the avatar's URL, img its image id. */
	static Map<String, Object> profile(State.Member m) {
		Map<String, Object> data = new LinkedHashMap<>();
		data.put("id", m.id);
		data.put("account", m.account);
		data.put("name", m.name);
		data.put("carType", m.carType);
		data.put("carLength", m.carLength);
		data.put("img", m.img);
		data.put("squNO", m.squNO);
		data.put("source", m.source);
		data.put("type", m.type);
		return data;
	}
}
