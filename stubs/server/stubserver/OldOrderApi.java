// Replacement server (stubs/server): the older API's cargo search and bids, the driver's current order with its
// cashier page, and fuel cards; the shipper's and platform's part as stub-only actions under /stub/old/.
package stubserver;

import com.google.gson.JsonObject;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import javax.imageio.ImageIO;

/**
 * Requests are signed and answered as in {@link OldApi}; the user is the one of the session cookie (none of these
 * calls names a user). An order is given by the shipper (/stub/old/award) to a user's bid at status 0 and goes
 * 0 -> 6 (deposit paid) -> 5 (confirmed) by /stub/old/order/next, 5 -> 2 when the driver agrees to the contract,
 * 2 -> 3 when the receipt is uploaded, and is done when /stub/old/order/next says the shipper has the goods.
 */
final class OldOrderApi {
	private OldOrderApi() {
	}

	static void register() {
		StubServer.on("/search_log/search_cargo.action", OldApi.signed(OldOrderApi::search));
		StubServer.on("/cargo/get_cargo_order.action", OldApi.signed(OldOrderApi::cargoOrder));
		StubServer.on("/bid/quoted_price.action", OldApi.signed(OldOrderApi::bid));
		StubServer.on("/order/get_order_detail.action", OldApi.signed(OldOrderApi::currentOrder));
		StubServer.on("/order/contract.action", OldApi.signed(OldOrderApi::contract));
		StubServer.on("/order/agree_contract.action", OldApi.signed(OldOrderApi::agree));
		StubServer.on("/order/receipt.action", OldApi.signed(OldOrderApi::receipt));
		StubServer.on("/oilcard/get_address.action", OldApi.signed(r -> OldApi.success(State.fuelCardAddress)));
		StubServer.on("/oilcard/get_oil_card_list.action", OldApi.signed(OldOrderApi::fuelCards));
		StubServer.on("/pay/wyinpay/secure_pay_deposit.action", OldOrderApi::cashier);
		StubServer.on("/stub/old/award", OldOrderApi::award);
		StubServer.on("/stub/old/order/next", OldOrderApi::next);
		StubServer.on("/stub/old/fuelcard", OldOrderApi::addFuelCard);
	}

	/** A plain square of its own colour for each seeded shipper's head image. */
	static void operatorImages() {
		for (State.OldCargo c : State.oldCargo) {
			BufferedImage image = new BufferedImage(48, 48, BufferedImage.TYPE_INT_RGB);
			Color colour = Color.getHSBColor((c.operatorImage.hashCode() & 0xff) / 255f, 0.5f, 0.8f);
			for (int x = 0; x < 48; x++) {
				for (int y = 0; y < 48; y++) image.setRGB(x, y, colour.getRGB());
			}
			ByteArrayOutputStream png = new ByteArrayOutputStream();
			try {
				ImageIO.write(image, "png", png);
			} catch (IOException e) {
				throw new UncheckedIOException(e);
			}
			State.files.put(c.operatorImage, Reply.bytes("image/png", png.toByteArray()));
		}
	}

	static State.OldBid bidOf(State.OldUser u, long cargoOrderId) {
		for (State.OldBid b : State.oldBids) {
			if (u != null && b.userId == u.id && b.cargoOrderId == cargoOrderId) return b;
		}
		return null;
	}

	/** The cargo order as user u (may be null) sees it: price and bidInfo are u's bid. */
	static JsonObject cargoJson(State.OldCargo c, State.OldUser u) {
		JsonObject o = StubServer.GSON.toJsonTree(c).getAsJsonObject();
		State.OldBid b = bidOf(u, c.id);
		if (b != null) {
			o.addProperty("price", b.price);
			JsonObject bidInfo = new JsonObject();
			bidInfo.addProperty("price", b.price);
			bidInfo.addProperty("addTime", b.addTime);
			o.add("bidInfo", bidInfo);
		}
		return o;
	}

	static State.OldCargo cargo(String id) {
		for (State.OldCargo c : State.oldCargo) {
			if (String.valueOf(c.id).equals(id)) return c;
		}
		return null;
	}

	/** A Page (pageNo from 1) of count rows. */
	static Map<String, Object> page(List<?> all, String pageNo, String pageCount) {
		int count = Math.max(1, number(pageCount, 10));
		int totalPage = (all.size() + count - 1) / count;
		int no = Math.max(1, number(pageNo, 1));
		int from = Math.min(all.size(), (no - 1) * count);
		Map<String, Object> page = new LinkedHashMap<>();
		page.put("pageNo", no);
		page.put("totalRecord", all.size());
		page.put("totalPage", totalPage);
		page.put("objectList", new ArrayList<>(all.subList(from, Math.min(all.size(), from + count))));
		return page;
	}

	private static int number(String s, int otherwise) {
		try {
			return Integer.parseInt(s.trim());
		} catch (RuntimeException e) {
			return otherwise;
		}
	}

	private static boolean matches(String asked, String value) {
		return Api.empty(asked) || asked.equals(value);
	}

	/** {start_/end_ province, city, town (codes; empty for any), page_no, page_count}: a Page of cargo orders. */
	static Object search(Req r) {
		State.OldUser u = OldApi.session(r);
		List<JsonObject> found = new ArrayList<>();
		for (State.OldCargo c : State.oldCargo) {
			if (matches(r.p("start_province"), c.startProvince) && matches(r.p("start_city"), c.startCity)
					&& matches(r.p("start_town"), c.startTown) && matches(r.p("end_province"), c.destinationProvince)
					&& matches(r.p("end_city"), c.destinationCity) && matches(r.p("end_town"), c.destinationTown)) {
				found.add(cargoJson(c, u));
			}
		}
		return OldApi.success(page(found, r.p("page_no"), r.p("page_count")));
	}

	/** {id}: the cargo order. */
	static Object cargoOrder(Req r) {
		State.OldCargo c = cargo(r.p("id"));
		return c == null ? OldApi.error("货源不存在") : OldApi.success(cargoJson(c, OldApi.session(r)));
	}

	/** {cargo_order_id, price (a whole number of yuan), cargo_id, car_length?, car_required?}: one bid per user and order. */
	static Object bid(Req r) {
		State.OldUser u = OldApi.session(r);
		State.OldCargo c = cargo(r.p("cargo_order_id"));
		String price = r.p("price");
		if (u == null) return OldApi.error("请先登录");
		if (c == null || !String.valueOf(c.cargoId).equals(r.p("cargo_id"))) return OldApi.error("货源不存在");
		if (price == null || !price.matches("[1-9]\\d{0,8}")) return OldApi.error("请输入正确的报价金额");
		if (bidOf(u, c.id) != null) return OldApi.error("您已对该货源报过价");
		State.OldBid b = new State.OldBid();
		b.cargoOrderId = c.id;
		b.userId = u.id;
		b.price = price;
		b.addTime = State.now();
		State.oldBids.add(b);
		Map<String, String> bidInfo = new LinkedHashMap<>();
		bidInfo.put("price", b.price);
		bidInfo.put("addTime", b.addTime);
		return OldApi.result("success", "报价成功", bidInfo);
	}

	static State.OldOrder current(State.OldUser u) {
		for (State.OldOrder o : State.oldOrders) {
			if (u != null && o.userId == u.id && !o.done) return o;
		}
		return null;
	}

	/** The session user's current order, when order_id names it. */
	static State.OldOrder named(Req r) {
		State.OldOrder o = current(OldApi.session(r));
		return o != null && String.valueOf(o.id).equals(r.p("order_id")) ? o : null;
	}

	static void log(State.OldOrder o, String info) {
		State.OldLog l = new State.OldLog();
		l.logInfo = info;
		l.createTime = State.now();
		o.logList.add(0, l);
	}

	/** The session user's current order (data null when there is none), newest log first. */
	static Object currentOrder(Req r) {
		if (OldApi.session(r) == null) return OldApi.error("请先登录");
		State.OldOrder o = current(OldApi.session(r));
		if (o == null) return OldApi.success(null);
		Map<String, Object> data = new LinkedHashMap<>();
		data.put("id", o.id);
		data.put("orderId", o.orderId);
		data.put("status", o.status);
		data.put("price", o.price);
		data.put("earnestMoney", o.earnestMoney);
		data.put("receiptUrl", o.receiptUrl);
		data.put("cargoOrder", cargoJson(o.cargo, OldApi.session(r)));
		data.put("logList", o.logList);
		return OldApi.success(data);
	}

	/** {order_id}: the order's transport contract, as HTML. */
	static Object contract(Req r) {
		State.OldOrder o = named(r);
		if (o == null) return OldApi.error("订单不存在");
		State.OldCargo c = o.cargo;
		return OldApi.success("<h3>货物运输合同</h3><p>订单号：" + o.orderId + "</p><p>托运人：" + c.operatorName
				+ "</p><p>承运人：" + OldApi.session(r).username + "</p><p>货物：" + Objects.toString(c.title, "") + "，"
				+ c.amount + "吨</p><p>装货地：" + c.startAddress + "，" + c.loadEndTime + "前装货</p><p>卸货地："
				+ c.destinationAddress + "，" + c.unloadEndTime + "前送达</p><p>运费：￥" + o.price + "，保证金：￥"
				+ o.earnestMoney + "</p><p>承运人按时装货、送达并上传回单，托运人收货后支付运费并退还保证金。</p>");
	}

	/** {order_id}: the driver agrees to the contract of an order waiting for it (5 -> 2). */
	static Object agree(Req r) {
		State.OldOrder o = named(r);
		if (o == null || o.status != 5) return OldApi.error("该订单无需确认合同");
		o.status = 2;
		log(o, "您已确认合同，请按时装货运输");
		return OldApi.result("success", "合同已确认", null);
	}

	/** {order_id, receipt (an uploaded image's path)}: the goods are delivered (2/7/8 -> 3). */
	static Object receipt(Req r) {
		State.OldOrder o = named(r);
		String receipt = r.p("receipt");
		if (o == null || (o.status != 2 && o.status != 7 && o.status != 8)) return OldApi.error("该订单不在运输中");
		if (Api.empty(receipt) || !State.files.containsKey(receipt)) return OldApi.error("请先上传回单");
		o.receiptUrl = receipt;
		o.status = 3;
		log(o, "您已上传回单，等待货主收货");
		return OldApi.result("success", "回单已上传", null);
	}

	/** {pageNo, pageCount}: a Page of the session user's fuel cards, newest first. */
	static Object fuelCards(Req r) {
		State.OldUser u = OldApi.session(r);
		if (u == null) return OldApi.error("请先登录");
		List<State.OldFuelCard> cards = new ArrayList<>(State.oldFuelCards.getOrDefault(u.id, Collections.emptyList()));
		Collections.reverse(cards);
		return OldApi.success(page(cards, r.p("pageNo"), r.p("pageCount")));
	}

	/**
	 * The online-bank cashier's page {order_id, username, password (md5 of the password)}: the order's deposit and
	 * its state. No payment service stands behind it: the deposit is unpaid until /stub/old/order/next.
	 */
	static Object cashier(Req r) {
		State.OldUser u = State.oldUsers.get(r.p("username"));
		if (u == null || !u.passwordMd5.equals(r.p("password"))) return Reply.html(html("收银台", "<p>用户名或密码错误</p>"));
		State.OldOrder o = current(u);
		if (o == null || !String.valueOf(o.id).equals(r.p("order_id"))) return Reply.html(html("收银台", "<p>订单不存在</p>"));
		return Reply.html(html("收银台", "<p>订单号：" + o.orderId + "</p><p>保证金：￥" + o.earnestMoney + "</p><p>支付状态："
				+ (o.status == 0 ? "未支付" : "已支付") + "</p><p>网银支付暂不可用，请稍后再试。</p>"));
	}

	private static String html(String title, String body) {
		return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body>" + body + "</body></html>";
	}

	/** /stub/old/award?username=&cargoOrderId=: the shipper gives the cargo order to the user's bid; a new order at 0. */
	static Object award(Req r) {
		State.OldUser u = State.oldUsers.get(r.p("username"));
		State.OldCargo c = cargo(r.p("cargoOrderId"));
		State.OldBid b = c == null ? null : bidOf(u, c.id);
		if (b == null) return Api.fail("no bid of that user on that cargo order");
		if (current(u) != null) return Api.fail("the user has a current order");
		State.OldOrder o = newOrder(u, c, b.price);
		return Api.ok("awarded", Collections.singletonMap("orderId", o.id));
	}

	/** A new current order of the user for that cargo order at that price, waiting for the deposit. */
	static State.OldOrder newOrder(State.OldUser u, State.OldCargo c, String price) {
		State.OldOrder o = new State.OldOrder();
		o.id = State.oldOrders.size() + 1;
		o.orderId = "YC" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + String.format("%04d", o.id);
		o.userId = u.id;
		o.cargo = c;
		o.price = price;
		o.earnestMoney = CargoApi.depositFor(price);
		o.status = 0;
		log(o, "货主已选择您承运，请支付保证金");
		State.oldOrders.add(o);
		return o;
	}

	/**
	 * /stub/old/order/next?username=: the step of the user's current order that the platform makes: the deposit
	 * arrives (0 -> 6), the order is confirmed (6 -> 5), the shipper receives the goods (3 -> done).
	 */
	static Object next(Req r) {
		State.OldOrder o = current(State.oldUsers.get(r.p("username")));
		if (o == null) return Api.fail("no current order");
		if (o.status == 0) {
			o.status = 6;
			log(o, "保证金已支付，等待平台确认");
		} else if (o.status == 6) {
			o.status = 5;
			log(o, "订单已确认，请确认运输合同");
		} else if (o.status == 3) {
			o.done = true;
			log(o, "货主已收货，交易完成");
		} else {
			return Api.fail("the order waits for the driver");
		}
		return Api.ok("status " + (o.done ? "done" : o.status));
	}

	/** /stub/old/fuelcard?username=&cardNumber=&cardPassword=&type=&money=: gives the user a fuel card. */
	static Object addFuelCard(Req r) {
		State.OldUser u = State.oldUsers.get(r.p("username"));
		if (u == null || Api.empty(r.p("cardNumber"))) return Api.fail("username and cardNumber needed");
		State.OldFuelCard card = new State.OldFuelCard();
		card.cardNumber = r.p("cardNumber");
		card.cardPassword = r.p("cardPassword");
		card.money = r.p("money");
		card.type = number(r.p("type"), 1);
		card.addTime = State.now();
		State.oldFuelCards.computeIfAbsent(u.id, k -> new ArrayList<>()).add(card);
		return Api.ok("card added");
	}
}
