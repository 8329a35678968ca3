// Replacement server (stubs/server): cargo orders as the driver sees them; the recommended list (A27).
package stubserver;

import java.util.ArrayList;
import java.util.List;

final class CargoApi {
	/** quoteOpStatus: the driver may quote / the order takes no more quotes / the driver has quoted (quoteId set). */
	static final String QUOTABLE = "1";
	static final String CLOSED = "2";
	static final String QUOTED = "3";
	/** A27 while the profile lacks the car type / the car length (the home screen then asks to complete it). */
	static final String NO_CAR_TYPE = "3000";
	static final String NO_CAR_LENGTH = "3001";

	/** One list row (RemcondDataItemBean), the same in every cargo list (A27, and A28, A29, A33-A35). */
	static final class Row {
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

	private CargoApi() {
	}

	static void register() {
		StubServer.on("/v10/driver/order/recommand", CargoApi::recommend);
	}

	/**
	 * A27, list in data: the orders the driver's vehicle fits as the app's quote button judges it (carTypeName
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

	/** Order c as member m sees it: quoteOpStatus, quoteId, quotation and extraFee (the deposit) come from m's quote. */
	static Row row(State.Cargo c, State.Member m) {
		State.Quote q = State.quote(m.id, c.id);
		Row w = new Row();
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
