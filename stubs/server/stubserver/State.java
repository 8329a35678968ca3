// Replacement server (stubs/server): everything the server knows, in memory, seeded from stubs/server/seed.json.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ThreadLocalRandom;

import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Handlers run holding this class's lock (StubServer takes it around every handler), so they use the fields
 * directly. {@link #reset()} clears everything and loads the seed again: the file named by the system property
 * stub.seed, default stubs/server/seed.json under the working directory (the project root under Maven).
 * Seed: servicePhone, version {versionCode, appUrl, appSize?}, dicts {carType, carLong: [{label, value}]},
 * cargo [{@link Cargo} fields]; a cargo order's id is md5hex(orderno); fuelCardAddress, oldCargo [{@link OldCargo}
 * fields] for the older API.
 */
final class State {
	static final class Dict {
		String label;
		String value;
	}

	/** The app-version record SystemApi.version answers, set through SystemApi.publish (which stores its apk). */
	static final class Version {
		String versionCode;
		String appUrl;
		String appSize;
	}

	/** A driver account; account is the phone. h = md5hex(account + ":" + plain password). */
	static final class Member {
		String id;
		String account;
		String h;
		String source;
		String type;
		String name;
		/** A carType dictionary value. */
		String carType;
		/** A bare length as typed in the app, e.g. "9.6". */
		String carLength;
		/** The avatar's image id, and squNO the URL it is shown from. */
		String img;
		String squNO;

		void password(String plain) {
			h = Api.md5hex(account + ":" + plain);
		}

		/** What the app sends as login pass and as the password header for this timestamp. */
		String sign(String timestamp) {
			return Api.md5hex(h + ":" + timestamp);
		}
	}

	/** A cargo order. Places use the codes of the app's assets/city_new.json (a municipality's city code is its province code). */
	static final class Cargo {
		String id;
		String orderno;
		String goodsName;
		String weightStr;
		String packageTypeName;
		/** "是" / "否" as the app shows them. */
		String isovervolumeDesc;
		String isneedreceiptDesc;
		String mark;
		/** Dictionary values (carType, carLong). */
		String carType;
		String carLong;
		String startProvinceCode;
		String startCityCode;
		String startAddr;
		String endProvinceCode;
		String endCityCode;
		String endAddr;
		/** Load and unload stops in order. */
		List<String> loadAddrs;
		List<String> unloadAddrs;
		String loadGoodsTimeStr;
		String unLoadGoodsTimeStr;
		/** Quotes made before the seed; the quotes this state holds for the order are added to it. */
		int quoteCount;
		/** No longer taking quotes. */
		boolean closed;

		String carTypeName() {
			return label("carType", carType);
		}

		/** The bare length ("9.6"), which the app compares with the driver's carLength and shows with "米". */
		String carLongName() {
			return label("carLong", carLong).replace("米", "");
		}
	}

	/** A driver's quote for a cargo order; status "pending", "success" (the shipper awarded it) or "fail". */
	static final class Quote {
		static final String PENDING = "pending";
		static final String SUCCESS = "success";
		static final String FAIL = "fail";

		String id;
		String orderId;
		String memberId;
		String quotation;
		String extraFee;
		String status;
	}

	/**
	 * The transport order a won quote makes (trackingId id, trackingNumber number); status in a quote's words:
	 * "pending" (in progress), "success" (finished) or "fail" (ended). operStatus "1": the driver may send or see the
	 * unload photos, "3": done. unloadId: the unload record sent for it, "" before.
	 */
	static final class Trace {
		String id;
		String number;
		String quoteId;
		String status;
		String operStatus;
		String unloadId;
	}

	/** The unload photos sent for a transport order (image ids per list) and their review. */
	static final class Unload {
		static final String WAITING = "待审核";
		static final String PASSED = "审核通过";
		static final String REJECTED = "审核未通过";

		String id;
		String trackingId;
		List<String> carImages;
		List<String> receipts;
		List<String> expressImgs;
		String statusName;
		String refuseReason;
	}

	/**
	 * A user of the older API (api.freight.example), apart from the v10 members. status: 0 no licence yet, 1 waiting
	 * for review, 2 certified, -1 rejected (reason says why); licence is the licence image's path on the image hosts,
	 * licenceTime when it was submitted.
	 */
	static final class OldUser {
		long id;
		String username;
		String passwordMd5;
		List<String> roleNames;
		int status;
		String licence;
		String licenceTime;
		String reason;
	}

	/** A location an older-API user's phone reported, as the phone sent it. locType 1 GPS, 2 network. */
	static final class OldLocation {
		String locType;
		String latitude;
		String longitude;
		String radius;
		String speed;
		String province;
		String city;
		String town;
		String address;
		String addTime;
	}

	/** A phone bound to a push platform for a user: platformType "1" Getui, "2" Xiaomi; clientId its push id. */
	static final class PushBind {
		String platformType;
		String clientId;
		long userId;
		String clientType;
		String clientVersion;
		String phoneModel;
		String phoneManufacturer;
	}

	/**
	 * A cargo order of the older API (seed: oldCargo), with the fields of the app's bean.CargoOrder: region codes of
	 * the app's assets/city_new.json, times "yyyy-MM-dd HH:mm" (addTime with seconds), operatorImage a path served
	 * under /files/.
	 */
	static final class OldCargo {
		long id;
		long cargoId;
		String title;
		String type;
		String amount;
		String volume;
		String carLength;
		String carRequired;
		String longitude;
		String latitude;
		String distance;
		String specialRequired;
		String stowage;
		String otherInfo;
		String operatorName;
		String operatorImage;
		String remark;
		String startProvince;
		String startCity;
		String startTown;
		String startAddress;
		String destinationProvince;
		String destinationCity;
		String destinationTown;
		String destinationAddress;
		String loadEndTime;
		String unloadEndTime;
		String addTime;
	}

	/** An older-API user's bid on a cargo order (one per user and order). */
	static final class OldBid {
		long cargoOrderId;
		long userId;
		String price;
		String addTime;
	}

	/** One step of an order, as the app's bean.OrderLog reads it. */
	static final class OldLog {
		String logInfo;
		String createTime;
	}

	/**
	 * An order of the older API: a cargo order given to the user's bid. status as the app's bean.OrderModel reads
	 * it (0 deposit to pay, 6 paid, 5 contract to agree, 2 in transport, 3 delivered); done once the shipper has
	 * the goods, when it is the user's current order no more.
	 */
	static final class OldOrder {
		long id;
		String orderId;
		long userId;
		OldCargo cargo;
		int status;
		String price;
		String earnestMoney;
		String receiptUrl;
		boolean done;
		final List<OldLog> logList = new ArrayList<>();
	}

	/** A fuel card given to an older-API user. type 1: PetroChina, else Sinopec. */
	static final class OldFuelCard {
		String cardNumber;
		String cardPassword;
		String money;
		int type;
		String addTime;
	}

	/** A driver's frequent route; codes from the app's assets/city_new.json. */
	static final class Route {
		String id;
		String memberId;
		String startCode;
		String startName;
		String endCode;
		String endName;
		String status;
		String cTime;
	}

	/**
	 * A driver's certification: status "1" pending, "2" passed, "3" rejected (with remark). The two flows are kept
	 * as the app sent them (image fields hold image ids), each with its own id.
	 */
	static final class Check {
		String id;
		String memberId;
		String status;
		String remark;
		JsonObject driverFlow;
		JsonObject carFlow;
	}

	/**
	 * A message to a driver; status "0" unread, "1" read. extend is JSON text naming what the message points to:
	 * type "4" {quoteId}, "5" {id: the member}, "3" a notice (none), others {unloadId}.
	 */
	static final class Message {
		String id;
		String receiverId;
		String type;
		String title;
		String content;
		String status;
		String extend;
		String createTime;
	}

	private static final class Code {
		final String code;
		boolean verified;
		boolean used;

		Code(String code) {
			this.code = code;
		}
	}

	private static final class Seed {
		String servicePhone;
		Version version;
		Map<String, List<Dict>> dicts;
		List<Cargo> cargo;
		String fuelCardAddress;
		List<OldCargo> oldCargo;
	}

	static String servicePhone;
	static Version version;
	static Map<String, List<Dict>> dicts;
	static final List<Cargo> cargo = new ArrayList<>();
	/** By account. */
	static final Map<String, Member> members = new LinkedHashMap<>();
	static final List<Quote> quotes = new ArrayList<>();
	static final List<Trace> traces = new ArrayList<>();
	/** By id. */
	static final Map<String, Unload> unloads = new HashMap<>();
	static final List<Route> routes = new ArrayList<>();
	/** By member id. */
	static final Map<String, Check> checks = new HashMap<>();
	/** Newest first. */
	static final List<Message> messages = new ArrayList<>();
	/** Files served under /files/ (the apk, uploaded images), by path. */
	static final Map<String, Reply> files = new HashMap<>();
	/** Older-API users by username, and by the session cookie their login opened. */
	static final Map<String, OldUser> oldUsers = new LinkedHashMap<>();
	static final Map<String, OldUser> oldSessions = new HashMap<>();
	static long lastOldUserId;
	/** The locations each older-API user reported, oldest first, by user id. */
	static final Map<Long, List<OldLocation>> oldLocations = new HashMap<>();
	/** Push bindings by platformType + ":" + clientId (a phone is bound to the user who bound it last). */
	static final Map<String, PushBind> pushBinds = new LinkedHashMap<>();
	static final List<OldCargo> oldCargo = new ArrayList<>();
	static final List<OldBid> oldBids = new ArrayList<>();
	static final List<OldOrder> oldOrders = new ArrayList<>();
	/** By the user's id, newest last. */
	static final Map<Long, List<OldFuelCard>> oldFuelCards = new HashMap<>();
	static String fuelCardAddress;
	/** SMS codes by purpose + ":" + phone. */
	private static final Map<String, Code> codes = new HashMap<>();

	private State() {
	}

	static synchronized void reset() {
		Seed seed;
		try (Reader in = Files.newBufferedReader(Paths.get(System.getProperty("stub.seed", "stubs/server/seed.json")), UTF_8)) {
			seed = new Gson().fromJson(in, Seed.class);
		} catch (IOException e) {
			throw new UncheckedIOException("cannot read the seed (system property stub.seed)", e);
		}
		members.clear();
		quotes.clear();
		traces.clear();
		unloads.clear();
		routes.clear();
		checks.clear();
		messages.clear();
		files.clear();
		codes.clear();
		oldUsers.clear();
		oldSessions.clear();
		lastOldUserId = 0;
		oldLocations.clear();
		pushBinds.clear();
		oldBids.clear();
		oldOrders.clear();
		oldFuelCards.clear();
		oldCargo.clear();
		oldCargo.addAll(seed.oldCargo);
		fuelCardAddress = seed.fuelCardAddress;
		OldOrderApi.operatorImages();
		servicePhone = seed.servicePhone;
		dicts = seed.dicts;
		cargo.clear();
		for (Cargo c : seed.cargo) {
			c.id = Api.md5hex(c.orderno);
			cargo.add(c);
		}
		SystemApi.publish(seed.version);
	}

	/** A new 32-hex id. */
	static String newId() {
		return UUID.randomUUID().toString().replace("-", "");
	}

	/** Serves an uploaded image under /files/img/ and returns its URL. */
	static String storeImage(String id, byte[] jpeg) {
		files.put("/files/img/" + id + ".jpg", Reply.bytes("image/jpeg", jpeg));
		return imageUrl(id);
	}

	/** The URL an uploaded image is served from, or null when no image has that id. */
	static String imageUrl(String id) {
		String path = "/files/img/" + id + ".jpg";
		return files.containsKey(path) ? "http://" + StubServer.HOST + path : null;
	}

	/** Sends member m a new unread message; extend holds the ids the app opens its screen with (null: none). */
	static void addMessage(Member m, String type, String title, String content, Map<String, String> extend) {
		Message msg = new Message();
		msg.id = newId();
		msg.receiverId = m.id;
		msg.type = type;
		msg.title = title;
		msg.content = content;
		msg.status = "0";
		msg.extend = extend == null ? null : new Gson().toJson(extend);
		msg.createTime = now();
		messages.add(0, msg);
	}

	/** The time as the app shows it, e.g. "2025-07-01 08:00:00". */
	static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date());
	}

	static String label(String dict, String value) {
		for (Dict d : dicts.get(dict)) {
			if (d.value.equals(value)) return d.label;
		}
		return "";
	}

	static Member member(String account) {
		return account == null ? null : members.get(account);
	}

	static Member addMember(String account, String plainPassword, String source, String type) {
		Member m = new Member();
		m.id = newId();
		m.account = account;
		m.password(plainPassword);
		m.source = source;
		m.type = type;
		members.put(account, m);
		return m;
	}

	/** The cargo order with that id, or null. */
	static Cargo cargo(String id) {
		for (Cargo c : cargo) {
			if (c.id.equals(id)) return c;
		}
		return null;
	}

	/** The member's quote for the order, or null. */
	static Quote quote(String memberId, String orderId) {
		for (Quote q : quotes) {
			if (q.memberId.equals(memberId) && q.orderId.equals(orderId)) return q;
		}
		return null;
	}

	static int quoteCount(Cargo c) {
		int n = c.quoteCount;
		for (Quote q : quotes) {
			if (q.orderId.equals(c.id)) n++;
		}
		return n;
	}

	/** Sends a new 6-digit code to the phone for a purpose (reg, reset, modify); an earlier one stops counting. */
	static String sendCode(String phone, String purpose) {
		String code = String.format("%06d", ThreadLocalRandom.current().nextInt(1000000));
		codes.put(purpose + ":" + phone, new Code(code));
		return code;
	}

	/** Step 2: true when code is the one last sent, which marks the phone verified for the purpose. */
	static boolean verifyCode(String phone, String purpose, String code) {
		Code c = codes.get(purpose + ":" + phone);
		if (c == null || c.used || !c.code.equals(code)) return false;
		c.verified = true;
		return true;
	}

	/** Step 3: true once for a verified code, which is then used up. */
	static boolean useVerified(String phone, String purpose) {
		Code c = codes.get(purpose + ":" + phone);
		if (c == null || c.used || !c.verified) return false;
		c.used = true;
		return true;
	}

	/** The code last sent to the phone for the purpose, as its SMS carries it; null when none was sent. */
	static String lastCode(String phone, String purpose) {
		Code c = codes.get(purpose + ":" + phone);
		return c == null ? null : c.code;
	}
}
