// Replacement server (stubs/server): the older API's location reports and push bindings, with
// what the server then holds readable under /stub/old/.
package stubserver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Signed as every older-API call (OldApi.signed). A phone sends its saved locations in batches as list[i].* fields
 * (i from 0, each row naming its user); the server keeps them per user. How often a phone reports goes by the
 * status of the user's current order: IN_TRANSPORT_INTERVAL while it is in transport, DEFAULT_INTERVAL otherwise
 * (the app's own default). A push binding ties a phone's push client id on one platform to a user.
 */
final class LocationApi {
	static final long DEFAULT_INTERVAL = 3 * 60 * 60 * 1000L;
	static final long IN_TRANSPORT_INTERVAL = 30 * 60 * 1000L;
	private static final List<Integer> IN_TRANSPORT = Arrays.asList(2, 7, 8);

	private LocationApi() {
	}

	static void register() {
		StubServer.on("/location/log.action", OldApi.signed(LocationApi::log));
		StubServer.on("/location/get_loc_freq_by_order_status.action", OldApi.signed(LocationApi::interval));
		StubServer.on("/push/save_bind.action", OldApi.signed(LocationApi::bind));
		StubServer.on("/stub/old/locations", LocationApi::locations);
		StubServer.on("/stub/old/binds", LocationApi::binds);
	}

	/** {list[i].locType, latitude, longitude, radius, speed, province, city, town, address, userId, addTime}: data = rows kept. */
	static Object log(Req r) {
		List<State.OldLocation> rows = new ArrayList<>();
		List<State.OldUser> users = new ArrayList<>();
		for (int i = 0; r.p("list[" + i + "].userId") != null; i++) {
			String row = "list[" + i + "].";
			State.OldUser u = OldApi.byId(r.p(row + "userId"));
			if (u == null) return OldApi.error("用户不存在");
			if (Api.empty(r.p(row + "latitude")) || Api.empty(r.p(row + "longitude"))) return OldApi.error("位置不完整");
			State.OldLocation l = new State.OldLocation();
			l.locType = r.p(row + "locType");
			l.latitude = r.p(row + "latitude");
			l.longitude = r.p(row + "longitude");
			l.radius = r.p(row + "radius");
			l.speed = r.p(row + "speed");
			l.province = r.p(row + "province");
			l.city = r.p(row + "city");
			l.town = r.p(row + "town");
			l.address = r.p(row + "address");
			l.addTime = r.p(row + "addTime");
			rows.add(l);
			users.add(u);
		}
		if (rows.isEmpty()) return OldApi.error("没有位置信息");
		for (int i = 0; i < rows.size(); i++) {
			State.oldLocations.computeIfAbsent(users.get(i).id, id -> new ArrayList<>()).add(rows.get(i));
		}
		return OldApi.success(rows.size());
	}

	/** {userId}: data = milliseconds between location reports, by the status of the user's order. */
	static Object interval(Req r) {
		State.OldUser u = OldApi.byId(r.p("userId"));
		if (u == null) return OldApi.error("用户不存在");
		State.OldOrder o = OldOrderApi.current(u);
		return OldApi.success(o != null && IN_TRANSPORT.contains(o.status) ? IN_TRANSPORT_INTERVAL : DEFAULT_INTERVAL);
	}

	/** {platformType, userId, clientId, clientType, clientVersion, phoneModel, phoneManufacturer}. */
	static Object bind(Req r) {
		State.OldUser u = OldApi.byId(r.p("userId"));
		if (u == null) return OldApi.error("用户不存在");
		if (Api.empty(r.p("platformType")) || Api.empty(r.p("clientId"))) return OldApi.error("缺少推送信息");
		State.PushBind b = new State.PushBind();
		b.platformType = r.p("platformType");
		b.clientId = r.p("clientId");
		b.userId = u.id;
		b.clientType = r.p("clientType");
		b.clientVersion = r.p("clientVersion");
		b.phoneModel = r.p("phoneModel");
		b.phoneManufacturer = r.p("phoneManufacturer");
		State.pushBinds.put(b.platformType + ":" + b.clientId, b);
		return OldApi.success("");
	}

	private static State.OldUser user(Req r) {
		return State.oldUsers.get(r.p("username"));
	}

	/** /stub/old/locations?username=: the locations the server holds for the user, in the order they came. */
	static Object locations(Req r) {
		State.OldUser u = user(r);
		return u == null ? Api.fail("no such user") : Api.ok("locations", State.oldLocations.getOrDefault(u.id, new ArrayList<>()));
	}

	/** /stub/old/binds?username=: the push bindings the user holds. */
	static Object binds(Req r) {
		State.OldUser u = user(r);
		if (u == null) return Api.fail("no such user");
		List<State.PushBind> binds = new ArrayList<>();
		for (State.PushBind b : State.pushBinds.values()) {
			if (b.userId == u.id) binds.add(b);
		}
		return Api.ok("binds", binds);
	}
}
