// Replacement server (stubs/server): the driver's profile, the car type / car length dictionaries and the driver's
// frequent routes.
package stubserver;

import java.util.ArrayList;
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
		StubServer.on("/v10/driverMember/selectMemberPath", MemberApi::routes);
		StubServer.on("/v10/driverMember/addMemberPath", MemberApi::addRoute);
		StubServer.on("/v10/driverMember/deleteMemberPath", MemberApi::deleteRoute);
	}

	/** ?type=carType|carLong: data = [{label, value}]. */
	static Object dict(Req r) {
		List<State.Dict> list = State.dicts.get(r.p("type"));
		return list == null ? Api.fail("没有该字典类型") : Api.ok("", list);
	}

	/** The signed-in driver's profile (the id parameter the app adds is its own USER_ID; the headers name the driver). */
	static Object profile(Req r) {
		State.Member m = Api.auth(r);
		return m == null ? Api.expired() : Api.ok("", profile(m));
	}

	/** Saves name, car type, car length and the avatar's image id of the signed-in driver. */
	static Object update(Req r) {
		State.Member m = Api.auth(r);
		if (m == null) return Api.expired();
		if (Api.empty(r.p("name")) || Api.empty(r.p("carType")) || Api.empty(r.p("carLength"))) {
			return Api.fail("请填写姓名、车型和车长");
		}
		m.name = r.p("name");
		m.carType = r.p("carType");
		m.carLength = r.p("carLength");
		if (!Api.empty(r.p("img"))) {
			m.img = r.p("img");
			m.squNO = State.imageUrl(m.img);
		}
		return Api.ok("保存成功", profile(m));
	}

	/** The signed-in driver's routes, in data. */
	static Object routes(Req r) {
		State.Member m = Api.auth(r);
		return m == null ? Api.expired() : Api.ok("", routesOf(m));
	}

	/** {startCode, startName, endCode, endName}: a new route of the signed-in driver. */
	static Object addRoute(Req r) {
		State.Member m = Api.auth(r);
		if (m == null) return Api.expired();
		if (Api.empty(r.p("startCode")) || Api.empty(r.p("endCode"))) return Api.fail("请选择起始地和目的地");
		State.Route route = new State.Route();
		route.id = State.newId();
		route.memberId = m.id;
		route.startCode = r.p("startCode");
		route.startName = r.p("startName");
		route.endCode = r.p("endCode");
		route.endName = r.p("endName");
		route.status = "1";
		route.cTime = State.now();
		State.routes.add(route);
		return Api.ok("添加成功");
	}

	/** {id}: deletes one of the signed-in driver's routes; data = the routes left. */
	static Object deleteRoute(Req r) {
		State.Member m = Api.auth(r);
		if (m == null) return Api.expired();
		String id = r.p("id");
		return State.routes.removeIf(x -> x.memberId.equals(m.id) && x.id.equals(id))
				? Api.ok("删除成功", routesOf(m)) : Api.fail("该路线不存在");
	}

	private static List<State.Route> routesOf(State.Member m) {
		List<State.Route> list = new ArrayList<>();
		for (State.Route x : State.routes) {
			if (x.memberId.equals(m.id)) list.add(x);
		}
		return list;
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
