// Replacement server (stubs/server): cargo orders as the driver sees them and quoting on them.
package stubserver;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

final class CargoApi {
	/** quoteOpStatus: the driver may quote / the order takes no more quotes / the driver has quoted (quoteId set). */
	static final String QUOTABLE = "1";
	static final String CLOSED = "2";
	static final String QUOTED = "3";
	/**
	 * What recommend answers while the profile lacks the car type / the car length (the home screen then asks to
	 * complete it).
	 */
	static final String NO_CAR_TYPE = "3000";
	static final String NO_CAR_LENGTH = "3001";
	/** The deposit rule the app shows (pages/carmoney.html): 10% of the quotation, two decimals, 50 to 2000. */
	private static final BigDecimal DEPOSIT_RATE = new BigDecimal("0.1");
	private static final BigDecimal DEPOSIT_MIN = new BigDecimal("50.00");
	private static final BigDecimal DEPOSIT_MAX = new BigDecimal("2000.00");

	/** One list row (RemcondDataItemBean), the same in every cargo list (recommend, all, search and TraceApi.quotes). */
	static class Row {
		String id;
		String orderno;
		String goodsname;
		String quotation;
		String quoteId;
		String quoteCount;
		String startAddr;
		String endAddr;
		String carTypeName;
		String carLongName;
		String extraFee;
		String mark;
		String loadGoodsTimeStr;
		String quoteOpStatus;
		String weightStr;
		String isneedreceiptDesc;
		String isovervolumeDesc;
		String loadFirstAddr;
		String unloadLastAddr;
	}

	/** The detail of one order (PackertDetailBean): a row plus what the detail screens show. */
	static final class Detail extends Row {
		String goodsName;
		String packageTypeName;
		String allLoadAddrTxt;
		String allUnloadAddrTxt;
		String unLoadGoodsTimeStr;
		/** "true" when the driver's profile is complete, else the detail asks to complete it before quoting. */
		String perfectInfoFlag;
	}

	private CargoApi() {
	}

	static void register() {
		StubServer.on("/v10/driver/order/recommand", CargoApi::recommend);
		StubServer.on("/v10/driver/order/recommandAll", CargoApi::all);
		StubServer.on("/v10/driver/order/orders", CargoApi::search);
		StubServer.on("/v10/driver/order/detail", CargoApi::detail);
		StubServer.on("/v10/driver/quote/deposit", CargoApi::deposit);
		StubServer.on("/v10/driver/quote/submit", CargoApi::submit);
	}

	/**
	 * List in data: the orders the driver's vehicle fits as the app's quote button judges it (carTypeName
	 * holds the label of the profile's carType, carLongName equals its carLength), paged when page/rows are given.
	 * The recommendation is made from those two profile fields, so while carType is empty the answer is "3000",
	 * while carLength is empty "3001".
	 */
	static Object recommend(Req r) {
		State.Member m = Api.auth(r);
		if (m == null) return Api.expired();
		if (Api.empty(m.carType)) return Api.fail(NO_CAR_TYPE, "请先完善车型");
		if (Api.empty(m.carLength)) return Api.fail(NO_CAR_LENGTH, "请先完善车长");
		List<Row> rows = new ArrayList<>();
		for (State.Cargo c : State.cargo) {
			if (c.carType.equals(m.carType) && c.carLongName().equals(m.carLength)) rows.add(row(c, m));
		}
		return Api.ok("", Api.page(rows, r));
	}

	/** List in rows: every cargo order, paged (page 0, which the home screen sends, reads as 1). */
	static Object all(Req r) {
		State.Member m = Api.auth(r);
		return m == null ? Api.expiredList() : rows(State.cargo, m, r);
	}

	/**
	 * List in rows: the orders matching every filter sent: cartype and carlong are dictionary values,
	 * startProvinceCode / startCityCode / endProvinceCode / endCityCode codes of city_new.json.
	 */
	static Object search(Req r) {
		State.Member m = Api.auth(r);
		if (m == null) return Api.expiredList();
		List<State.Cargo> found = new ArrayList<>();
		for (State.Cargo c : State.cargo) {
			if (is(r, "cartype", c.carType) && is(r, "carlong", c.carLong)
					&& is(r, "startProvinceCode", c.startProvinceCode) && is(r, "startCityCode", c.startCityCode)
					&& is(r, "endProvinceCode", c.endProvinceCode) && is(r, "endCityCode", c.endCityCode)) {
				found.add(c);
			}
		}
		return rows(found, m, r);
	}

	/** ?orderId=: the order as the signed-in driver sees it. */
	static Object detail(Req r) {
		State.Member m = Api.auth(r);
		if (m == null) return Api.expired();
		State.Cargo c = State.cargo(r.p("orderId"));
		return c == null ? Api.fail("货源不存在") : Api.ok("", detail(c, m));
	}

	/** ?quotation=: data = the deposit for that amount. */
	static Object deposit(Req r) {
		if (Api.auth(r) == null) return Api.expired();
		String fee = depositFor(r.p("quotation"));
		return fee == null ? Api.fail("请输入正确的报价金额") : Api.ok("", fee);
	}

	/** orderId, quotation, extraFee (the deposit that deposit gave): the driver's pending quote on the order. */
	static Object submit(Req r) {
		State.Member m = Api.auth(r);
		if (m == null) return Api.expired();
		State.Cargo c = State.cargo(r.p("orderId"));
		if (c == null) return Api.fail("货源不存在");
		if (!complete(m)) return Api.fail("请先完善基本信息");
		if (c.closed) return Api.fail("该货源已停止报价");
		if (State.quote(m.id, c.id) != null) return Api.fail("您已对该货源报价");
		String fee = depositFor(r.p("quotation"));
		if (fee == null || !fee.equals(r.p("extraFee"))) return Api.fail("报价金额或定金有误");
		State.Quote q = new State.Quote();
		q.id = State.newId();
		q.orderId = c.id;
		q.memberId = m.id;
		q.quotation = r.p("quotation");
		q.extraFee = fee;
		q.status = State.Quote.PENDING;
		State.quotes.add(q);
		return Api.ok("报价成功", detail(c, m));
	}

	/** The deposit for a quotation (a positive amount with at most two decimals), else null. */
	static String depositFor(String quotation) {
		if (quotation == null || !quotation.matches("\\d+(\\.\\d{1,2})?") || new BigDecimal(quotation).signum() <= 0) return null;
		BigDecimal fee = new BigDecimal(quotation).multiply(DEPOSIT_RATE).setScale(2, RoundingMode.HALF_UP);
		return fee.max(DEPOSIT_MIN).min(DEPOSIT_MAX).toPlainString();
	}

	/** Name, car type and car length filled in. */
	static boolean complete(State.Member m) {
		return !Api.empty(m.name) && !Api.empty(m.carType) && !Api.empty(m.carLength);
	}

	private static boolean is(Req r, String filter, String value) {
		return Api.empty(r.p(filter)) || r.p(filter).equals(value);
	}

	private static Object rows(List<State.Cargo> orders, State.Member m, Req r) {
		List<Row> rows = new ArrayList<>();
		for (State.Cargo c : Api.page(orders, r)) rows.add(row(c, m));
		return Api.ok("").with("rows", rows);
	}

	static Detail detail(State.Cargo c, State.Member m) {
		Detail d = fill(new Detail(), c, m);
		d.goodsName = c.goodsName;
		d.packageTypeName = c.packageTypeName;
		d.allLoadAddrTxt = String.join(";", c.loadAddrs);
		d.allUnloadAddrTxt = String.join(";", c.unloadAddrs);
		d.unLoadGoodsTimeStr = c.unLoadGoodsTimeStr;
		d.perfectInfoFlag = String.valueOf(complete(m));
		return d;
	}

	static Row row(State.Cargo c, State.Member m) {
		return fill(new Row(), c, m);
	}

	/** Order c as member m sees it: quoteOpStatus, quoteId, quotation and extraFee (the deposit) come from m's quote. */
	private static <T extends Row> T fill(T w, State.Cargo c, State.Member m) {
		State.Quote q = State.quote(m.id, c.id);
		w.id = c.id;
		w.orderno = c.orderno;
		w.goodsname = c.goodsName;
		w.quoteCount = String.valueOf(State.quoteCount(c));
		w.startAddr = c.startAddr;
		w.endAddr = c.endAddr;
		w.carTypeName = c.carTypeName();
		w.carLongName = c.carLongName();
		w.mark = c.mark;
		w.loadGoodsTimeStr = c.loadGoodsTimeStr;
		w.weightStr = c.weightStr;
		w.isneedreceiptDesc = c.isneedreceiptDesc;
		w.isovervolumeDesc = c.isovervolumeDesc;
		w.loadFirstAddr = c.loadAddrs.get(0);
		w.unloadLastAddr = c.unloadAddrs.get(c.unloadAddrs.size() - 1);
		w.quoteOpStatus = q != null ? QUOTED : c.closed ? CLOSED : QUOTABLE;
		if (q != null) {
			w.quoteId = q.id;
			w.quotation = q.quotation;
			w.extraFee = q.extraFee;
		}
		return w;
	}
}
