// Replacement server (stubs/server): the driver's quotes, the transport orders won quotes make, their contract
// page and unload photos, and the shipper's and reviewer's decisions as stub-only actions.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

final class TraceApi {
	/** caStatus of a won quote while the driver's certification has not passed: the app offers "去认证". */
	static final String CERTIFY = "1";
	/** The message type the app opens the unload screen for (any but "4", a quote, and "5", the certification). */
	static final String UNLOAD_MESSAGE = "6";

	/** One transport-order row (TraceDataBean). */
	static final class TraceRow {
		String operStatus;
		String trackingId;
		String dpContractFile;
		String goodsName;
		String weightStr;
		String unloadId;
		String isovervolumeDesc;
		String trackingNumber;
		String loadFirstAddr;
		String unloadLastAddr;
		String loadGoodsTimeStr;
	}

	/**
	 * The unload record as unloadDetail and createUnload answer it (UploadPhotoDataBean.LoadPhotoBean): image ids and
	 * their URLs.
	 */
	static final class UnloadData {
		String id;
		String trackingId;
		String trackingNumber;
		String statusName;
		String refuseReason;
		List<String> carImagesStr;
		List<String> receiptsStr;
		List<String> expressImgsStr;
		List<String> carRealImagesStr;
		List<String> receiptsRealStr;
		List<String> expressRealImgsStr;
	}

	private TraceApi() {
	}

	static void register() {
		for (String status : new String[] {State.Quote.PENDING, State.Quote.SUCCESS, State.Quote.FAIL}) {
			StubServer.on("/v10/driver/quote/quotes/" + status, r -> quotes(r, status));
			StubServer.on("/v10/driver/trace/list/" + status, r -> traces(r, status));
		}
		StubServer.on("/v10/driver/quote/detail", TraceApi::quoteDetail);
		StubServer.on("/v10/driver/trace/detail", TraceApi::traceDetail);
		StubServer.on("/v10/driver/trace/contract", TraceApi::contract);
		StubServer.on("/v10/driver/trace/unload/detail", TraceApi::unloadDetail);
		StubServer.on("/v10/driver/trace/unload/create", TraceApi::createUnload);
		StubServer.on("/stub/quote", TraceApi::decideQuote);
		StubServer.on("/stub/unload", TraceApi::review);
		StubServer.on("/stub/trace", TraceApi::end);
	}

	/** List in rows: the driver's quotes in that state paged, each as its cargo row (won ones with caStatus). */
	static Object quotes(Req r, String status) {
		State.Member m = Api.auth(r);
		if (m == null) return Api.expiredList();
		List<State.Quote> mine = new ArrayList<>();
		for (State.Quote q : State.quotes) {
			if (q.memberId.equals(m.id) && q.status.equals(status)) mine.add(q);
		}
		List<JsonObject> rows = new ArrayList<>();
		for (State.Quote q : Api.page(mine, r)) rows.add(withCaStatus(CargoApi.row(State.cargo(q.orderId), m), q, m));
		return Api.ok("").with("rows", rows);
	}

	/** ?quoteId=: the driver's quote as its cargo detail, with caStatus and a tip saying where it stands. */
	static Object quoteDetail(Req r) {
		State.Member m = Api.auth(r);
		if (m == null) return Api.expired();
		State.Quote q = quote(r.p("quoteId"), m);
		if (q == null) return Api.fail("报价不存在");
		JsonObject d = withCaStatus(CargoApi.detail(State.cargo(q.orderId), m), q, m);
		d.addProperty("tipMsg", State.Quote.SUCCESS.equals(q.status) ? "您的报价已成交"
				: State.Quote.FAIL.equals(q.status) ? "您的报价未成交" : "报价已提交，等待货主确认");
		return Api.ok("", d);
	}

	/** List in rows: the driver's transport orders in that state, paged. */
	static Object traces(Req r, String status) {
		State.Member m = Api.auth(r);
		if (m == null) return Api.expiredList();
		List<State.Trace> mine = new ArrayList<>();
		for (State.Trace t : State.traces) {
			if (t.status.equals(status) && quoteOf(t).memberId.equals(m.id)) mine.add(t);
		}
		List<TraceRow> rows = new ArrayList<>();
		for (State.Trace t : Api.page(mine, r)) {
			State.Cargo c = State.cargo(quoteOf(t).orderId);
			TraceRow w = new TraceRow();
			w.operStatus = t.operStatus;
			w.trackingId = t.id;
			w.trackingNumber = t.number;
			w.dpContractFile = contractUrl(t);
			w.unloadId = t.unloadId;
			w.goodsName = c.goodsName;
			w.weightStr = c.weightStr;
			w.isovervolumeDesc = c.isovervolumeDesc;
			w.loadFirstAddr = c.loadAddrs.get(0);
			w.unloadLastAddr = c.unloadAddrs.get(c.unloadAddrs.size() - 1);
			w.loadGoodsTimeStr = c.loadGoodsTimeStr;
			rows.add(w);
		}
		return Api.ok("").with("rows", rows);
	}

	/** ?trackingId=: the cargo detail with the order's numbers, contract URL, unload record and a tip on its state. */
	static Object traceDetail(Req r) {
		State.Member m = Api.auth(r);
		if (m == null) return Api.expired();
		State.Trace t = trace(r.p("trackingId"), m);
		if (t == null) return Api.fail("运输单不存在");
		JsonObject d = StubServer.GSON.toJsonTree(CargoApi.detail(State.cargo(quoteOf(t).orderId), m)).getAsJsonObject();
		d.addProperty("trackingId", t.id);
		d.addProperty("trackingNumber", t.number);
		d.addProperty("dpContractFile", contractUrl(t));
		d.addProperty("unloadId", t.unloadId);
		State.Unload u = State.unloads.get(t.unloadId);
		if (State.Quote.FAIL.equals(t.status)) {
			d.addProperty("tipMsg", "运输单已终止");
		} else if (u == null) {
			d.addProperty("tipMsg", "卸货后请上传空车照片和回单照片");
		} else {
			d.add("traceUnload", StubServer.GSON.toJsonTree(unloadData(u, t)));
			d.addProperty("tipMsg", State.Unload.REJECTED.equals(u.statusName)
					? "卸货照片审核未通过：" + u.refuseReason : "卸货照片" + u.statusName);
		}
		return Api.ok("", d);
	}

	/** The contract of a transport order, a page the web view loads (no sign-in: the web view sends no headers). */
	static Object contract(Req r) {
		State.Trace t = trace(r.p("trackingId"));
		if (t == null) return Reply.text(404, "no contract");
		State.Quote q = quoteOf(t);
		State.Cargo c = State.cargo(q.orderId);
		State.Member m = member(q.memberId);
		return Reply.html("<html><head><meta charset=\"utf-8\"><title>运输合同</title></head><body><h3>运输合同 " + t.number
				+ "</h3><p>承运司机：" + m.name + "（" + m.account + "）</p><p>货物：" + c.goodsName + "，" + c.weightStr + "，"
				+ c.packageTypeName + "</p><p>装货：" + String.join("；", c.loadAddrs) + "，" + c.loadGoodsTimeStr + "</p><p>卸货："
				+ String.join("；", c.unloadAddrs) + "，" + c.unLoadGoodsTimeStr + "</p><p>运费：" + q.quotation + "元，定金："
				+ q.extraFee + "元</p></body></html>");
	}

	/** ?unloadId=: the driver's unload record with its photos and review state. */
	static Object unloadDetail(Req r) {
		State.Member m = Api.auth(r);
		if (m == null) return Api.expired();
		State.Unload u = State.unloads.get(r.p("unloadId"));
		State.Trace t = u == null ? null : trace(u.trackingId, m);
		return t == null ? Api.fail("卸货记录不存在") : Api.ok("", unloadData(u, t));
	}

	/**
	 * JSON trackingId, trackingNumber and the uploaded images' ids in carImagesStr, receiptsStr (required) and
	 * expressImgsStr: the unload record of an order in progress that has none yet, waiting for review.
	 */
	static Object createUnload(Req r) {
		State.Member m = Api.auth(r);
		if (m == null) return Api.expired();
		State.Trace t = trace(r.p("trackingId"), m);
		if (t == null || !State.Quote.PENDING.equals(t.status)) return Api.fail("运输单不存在或已结束");
		if (!t.unloadId.isEmpty()) return Api.fail("卸货照片已提交");
		State.Unload u = new State.Unload();
		u.carImages = images(r, "carImagesStr");
		u.receipts = images(r, "receiptsStr");
		u.expressImgs = images(r, "expressImgsStr");
		if (u.carImages == null || u.receipts == null || u.expressImgs == null) return Api.fail("图片不存在，请重新上传");
		if (u.receipts.isEmpty()) return Api.fail("请上传回单照");
		u.id = State.newId();
		u.trackingId = t.id;
		u.statusName = State.Unload.WAITING;
		State.unloads.put(u.id, u);
		t.unloadId = u.id;
		return Api.ok("提交成功，请等待审核", unloadData(u, t));
	}

	/**
	 * /stub/quote?quoteId=&award=true|false: the shipper awards a pending quote, which makes its transport order (in
	 * progress, unload photos to send), closes the cargo and refuses the other quotes on it; or refuses the quote.
	 * The driver gets a message (type "4") that opens the quote.
	 */
	static Object decideQuote(Req r) {
		State.Quote q = null;
		for (State.Quote each : State.quotes) {
			if (each.id.equals(r.p("quoteId")) && State.Quote.PENDING.equals(each.status)) q = each;
		}
		if (q == null) return Api.fail("没有待定的报价");
		boolean award = "true".equals(r.p("award"));
		State.Cargo c = State.cargo(q.orderId);
		State.addMessage(member(q.memberId), "4", "报价结果", "您对订单" + c.orderno + "的报价" + (award ? "已成交" : "未成交"),
				Collections.singletonMap("quoteId", q.id));
		if (!award) {
			q.status = State.Quote.FAIL;
			return Api.ok("refused");
		}
		for (State.Quote other : State.quotes) {
			if (other.orderId.equals(q.orderId) && State.Quote.PENDING.equals(other.status)) {
				other.status = State.Quote.FAIL;
			}
		}
		q.status = State.Quote.SUCCESS;
		c.closed = true;
		State.Trace t = new State.Trace();
		t.id = State.newId();
		t.number = "YD" + c.orderno;
		t.quoteId = q.id;
		t.status = State.Quote.PENDING;
		t.operStatus = "1";
		t.unloadId = "";
		State.traces.add(t);
		return Api.ok("awarded", t.id);
	}

	/**
	 * /stub/unload?unloadId=&pass=true or &reason=...: the reviewer passes an unload record waiting for review, which
	 * finishes its transport order, or rejects it with a reason (the order stays in progress, the record shows why).
	 * The driver gets a message that opens the record.
	 */
	static Object review(Req r) {
		State.Unload u = State.unloads.get(r.p("unloadId"));
		if (u == null || !State.Unload.WAITING.equals(u.statusName)) return Api.fail("没有待审核的卸货记录");
		boolean pass = "true".equals(r.p("pass"));
		if (!pass && Api.empty(r.p("reason"))) return Api.fail("请给出驳回原因");
		State.Trace t = trace(u.trackingId);
		if (pass) {
			t.status = State.Quote.SUCCESS;
			t.operStatus = "3";
		}
		u.statusName = pass ? State.Unload.PASSED : State.Unload.REJECTED;
		u.refuseReason = pass ? null : r.p("reason");
		State.addMessage(member(quoteOf(t).memberId), UNLOAD_MESSAGE, "卸货审核", "运输单" + t.number + "的卸货照片" + u.statusName
				+ (pass ? "" : "：" + u.refuseReason), Collections.singletonMap("unloadId", u.id));
		return Api.ok(u.statusName);
	}

	/** /stub/trace?trackingId=&end=true: the shipper or the platform ends a transport order in progress. */
	static Object end(Req r) {
		State.Trace t = trace(r.p("trackingId"));
		if (t == null || !State.Quote.PENDING.equals(t.status) || !"true".equals(r.p("end"))) {
			return Api.fail("没有进行中的运输单");
		}
		t.status = State.Quote.FAIL;
		return Api.ok("ended");
	}

	/** Row or detail w as JSON; a won quote adds caStatus, "1" while the driver's certification has not passed. */
	private static JsonObject withCaStatus(Object w, State.Quote q, State.Member m) {
		JsonObject o = StubServer.GSON.toJsonTree(w).getAsJsonObject();
		if (State.Quote.SUCCESS.equals(q.status)) o.addProperty("caStatus", certified(m) ? "" : CERTIFY);
		return o;
	}

	private static boolean certified(State.Member m) {
		State.Check c = State.checks.get(m.id);
		return c != null && CheckApi.PASSED.equals(c.status);
	}

	private static UnloadData unloadData(State.Unload u, State.Trace t) {
		UnloadData d = new UnloadData();
		d.id = u.id;
		d.trackingId = t.id;
		d.trackingNumber = t.number;
		d.statusName = u.statusName;
		d.refuseReason = u.refuseReason;
		d.carImagesStr = u.carImages;
		d.receiptsStr = u.receipts;
		d.expressImgsStr = u.expressImgs;
		d.carRealImagesStr = urls(u.carImages);
		d.receiptsRealStr = urls(u.receipts);
		d.expressRealImgsStr = urls(u.expressImgs);
		return d;
	}

	/** The image ids of a JSON list field ([] when absent), or null when one is no uploaded image. */
	private static List<String> images(Req r, String field) {
		List<String> ids = new ArrayList<>();
		JsonElement list = r.json == null ? null : r.json.get(field);
		if (list == null || !list.isJsonArray()) return ids;
		for (JsonElement id : (JsonArray) list) {
			if (!id.isJsonPrimitive() || State.imageUrl(id.getAsString()) == null) return null;
			ids.add(id.getAsString());
		}
		return ids;
	}

	private static List<String> urls(List<String> ids) {
		List<String> urls = new ArrayList<>();
		for (String id : ids) urls.add(State.imageUrl(id));
		return urls;
	}

	private static String contractUrl(State.Trace t) {
		return "http://" + StubServer.HOST + "/v10/driver/trace/contract?trackingId=" + t.id;
	}

	/** Member m's quote with that id, or null. */
	private static State.Quote quote(String id, State.Member m) {
		for (State.Quote q : State.quotes) {
			if (q.id.equals(id) && q.memberId.equals(m.id)) return q;
		}
		return null;
	}

	/** Member m's transport order with that id, or null. */
	private static State.Trace trace(String id, State.Member m) {
		State.Trace t = trace(id);
		return t != null && quoteOf(t).memberId.equals(m.id) ? t : null;
	}

	private static State.Trace trace(String id) {
		for (State.Trace t : State.traces) {
			if (t.id.equals(id)) return t;
		}
		return null;
	}

	private static State.Member member(String id) {
		for (State.Member m : State.members.values()) {
			if (m.id.equals(id)) return m;
		}
		return null;
	}

	private static State.Quote quoteOf(State.Trace t) {
		for (State.Quote q : State.quotes) {
			if (q.id.equals(t.quoteId)) return q;
		}
		throw new IllegalStateException("transport order without its quote");
	}
}
