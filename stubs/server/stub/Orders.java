package stub;

import java.io.ByteArrayOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/**
 * Stand-in web service actions for customer orders, written from the app's order forms: the free
 * orders left (getFreeMakeOrder), the minimum price and the worth of a free order
 * (getFreeMoney, getLowerValue), the pay password (verifyPayPassword), the chunked file upload
 * (upLoadFile) and saving an order (saveOrder: paid from the wallet or from the free quota); for
 * lawyers the verification check (isCheck) and the open orders by type (getCaseTypeCount). The
 * orders and the uploaded files are kept here, public, for the other order actions; like all
 * actions' state they are guarded by the Store class lock.
 */
public class Orders {

	static final int BAD_REQUEST = 1010001;
	static final int NO_FREE_ORDER = 1010002;
	static final int LOW_BALANCE = 1010003;
	static final int LOW_AMOUNT = 1010004;
	static final int BAD_FILE = 1010005;
	static final int NO_LAWYER = 1010006;
	static final int PAY_NOT_VERIFIED = 1010007;
	/** wrong pay password; the result's count holds the tries left */
	static final int WRONG_PAY_PASSWORD = 1010017;
	/** no pay password set yet */
	static final int NO_PAY_PASSWORD = 1010018;
	/** too many wrong pay passwords: count 0 until the lock ends */
	static final int PAY_PASSWORD_LOCKED = 1010022;

	/** wrong pay passwords allowed before the lock */
	static final int PAY_TRIES = 3;
	static final long PAY_LOCK_MS = 24L * 60 * 60 * 1000;
	/** how long a verified pay password pays for one order */
	static final long PAY_VERIFIED_MS = 10L * 60 * 1000;

	/** Order status: open, lawyers may grab it. */
	public static final int OPEN = 1;
	/** Order status: entrusted to the lawyer the customer chose (lawyerUid). */
	public static final int ENTRUSTED = 2;

	/** case type ("1" advice, "2" lawsuit, "3" lawyer attendance, "4" document) -> minimum price in yuan */
	public static final Map<String, Integer> MIN_PRICE = new LinkedHashMap<String, Integer>();
	/** case type -> free orders each user may post */
	public static final Map<String, Integer> FREE_ORDERS = new HashMap<String, Integer>();

	static {
		MIN_PRICE.put("1", 20);
		MIN_PRICE.put("2", 500);
		MIN_PRICE.put("3", 200);
		MIN_PRICE.put("4", 100);
		FREE_ORDERS.put("1", 1);
		FREE_ORDERS.put("2", 1);
		FREE_ORDERS.put("3", 0);
		FREE_ORDERS.put("4", 1);
	}

	/** An order: the saveOrder keys as the app sends them, and the server's own fields. */
	public static class Order {
		public int id;
		public String orderSn;
		/** the customer who posted it */
		public int userUid;
		public int status;
		/** the lawyer serving it, 0 while none */
		public int lawyer;
		public long createTime;
		public long updateTime;
		/** yuan taken from the customer's wallet (0 for a free order) */
		public double paid;
		/** stored names of the pictures (caseLink split at ';') */
		public List<String> photos = new ArrayList<String>();

		public String caseTitle;
		public String caseType;
		public String caseDescripe;
		public String caseLink;
		/** deadline, epoch ms as text; null when the form has none */
		public String caseEtime;
		public String paidAward;
		/** "0" paid, "1" free */
		public String paidIsfree;
		/** lawyer's gender wanted: 0 any, 1 man, 2 woman */
		public String caseRequrie;
		/** years of practice wanted: 0, 5, 10 */
		public String caseWorkyear;
		public String caseIspublish;
		public String caseAddress;
		/** longitude */
		public double casePrecision;
		public double caseLatitude;
		public String province;
		public String city;
		public String area;
		public String caseLawyeraddr;
		/** category id, "10001" for an order to a chosen lawyer */
		public String caseStyle;
		/** the lawyer the customer chose, null for an open order */
		public String lawyerUid;
		public String casePhone;
		public String faMap;
	}

	/** A file sent with upLoadFile. */
	public static class StoredFile {
		public String name;
		public String type;
		public int owner;
		public long length;
		public final ByteArrayOutputStream bytes = new ByteArrayOutputStream();

		public boolean complete() {
			return bytes.size() >= length;
		}
	}

	public static final List<Order> orders = new ArrayList<Order>();
	/** stored name -> file */
	public static final Map<String, StoredFile> files = new HashMap<String, StoredFile>();
	/** user id -> wrong pay passwords in a row */
	private static final Map<Integer, Integer> payFailures = new HashMap<Integer, Integer>();
	/** user id -> time of the last wrong pay password */
	private static final Map<Integer, Long> lastPayFailure = new HashMap<Integer, Long>();
	/** user id -> time the pay password was last verified, until an order uses it */
	static final Map<Integer, Long> payVerified = new HashMap<Integer, Long>();
	private static final Gson gson = new Gson();
	private static int nextOrderId = 1;
	private static int nextFileId = 1;

	public static Order orderById(int id) {
		for (Order o : orders) {
			if (o.id == id) {
				return o;
			}
		}
		return null;
	}

	/** Free orders of the case type the user may still post. */
	public static int freeOrdersLeft(Store.User u, String caseType) {
		Integer allowed = FREE_ORDERS.get(caseType);
		int left = allowed == null ? 0 : allowed;
		for (Order o : orders) {
			if (o.userUid == u.id && caseType.equals(o.caseType) && "1".equals(o.paidIsfree)) {
				left--;
			}
		}
		return Math.max(left, 0);
	}

	/** {orderType, userToken} -> {orderType, num (free orders left), walletCash}. */
	public static JsonObject getFreeMakeOrder(JsonObject req) {
		Store.User u = Soap.user(req);
		if (u == null) {
			return Soap.notLoggedIn();
		}
		String type = Soap.str(req, "orderType");
		if (!MIN_PRICE.containsKey(type)) {
			return Soap.fail(BAD_REQUEST, "订单类型错误");
		}
		JsonObject result = new JsonObject();
		result.addProperty("orderType", type);
		result.addProperty("num", String.valueOf(freeOrdersLeft(u, type)));
		result.addProperty("walletCash", money(u.cash));
		return Soap.ok(result);
	}

	/** {caseType, regionId, caseStyle, lawyerUid?, userToken} -> the price reply with walletCash. */
	public static JsonObject getFreeMoney(JsonObject req) {
		Store.User u = Soap.user(req);
		if (u == null) {
			return Soap.notLoggedIn();
		}
		JsonObject refused = priceRefusal(req);
		if (refused != null) {
			return refused;
		}
		JsonObject result = price(req);
		result.addProperty("walletCash", money(u.cash));
		return Soap.ok(result);
	}

	/** The guest's price query: as getFreeMoney, without user and wallet. */
	public static JsonObject getLowerValue(JsonObject req) {
		JsonObject refused = priceRefusal(req);
		if (refused != null) {
			return refused;
		}
		return Soap.ok(price(req));
	}

	private static JsonObject priceRefusal(JsonObject req) {
		if (!MIN_PRICE.containsKey(Soap.str(req, "caseType"))) {
			return Soap.fail(BAD_REQUEST, "订单类型错误");
		}
		String lawyerUid = Soap.str(req, "lawyerUid");
		if (lawyerUid.length() > 0 && lawyer(lawyerUid) == null) {
			return Soap.fail(NO_LAWYER, "该律师不存在");
		}
		return null;
	}

	/** skillpriceLimit = the least a paid order may offer, skillpriceReward = the worth of a free one. */
	private static JsonObject price(JsonObject req) {
		String type = Soap.str(req, "caseType");
		JsonObject result = new JsonObject();
		result.addProperty("caseType", type);
		result.addProperty("regionId", Soap.str(req, "regionId"));
		result.addProperty("caseStyle", Soap.str(req, "caseStyle"));
		result.addProperty("lawyerUid", Soap.str(req, "lawyerUid"));
		result.addProperty("skillpriceLimit", String.valueOf(MIN_PRICE.get(type)));
		result.addProperty("skillpriceReward", String.valueOf(MIN_PRICE.get(type)));
		return result;
	}

	/**
	 * {walletPassword (MD5 of the PIN), userToken} -> ok; wrong: {count: tries left}, the last
	 * wrong try locks the pay password for a day; none set: NO_PAY_PASSWORD.
	 */
	public static JsonObject verifyPayPassword(JsonObject req) {
		Store.User u = Soap.user(req);
		if (u == null) {
			return Soap.notLoggedIn();
		}
		if (u.payPassword == null) {
			return Soap.fail(NO_PAY_PASSWORD, "您没有设置支付密码");
		}
		long now = System.currentTimeMillis();
		Integer failures = payFailures.get(u.id);
		Long last = lastPayFailure.get(u.id);
		if (failures != null && last != null && now - last >= PAY_LOCK_MS) {
			failures = null;
			payFailures.remove(u.id);
		}
		if (failures != null && failures >= PAY_TRIES) {
			return tries(PAY_PASSWORD_LOCKED, "支付密码已锁定，请24小时后再试", 0);
		}
		if (!u.payPassword.equalsIgnoreCase(Soap.str(req, "walletPassword"))) {
			int count = failures == null ? 1 : failures + 1;
			payFailures.put(u.id, count);
			lastPayFailure.put(u.id, now);
			if (count >= PAY_TRIES) {
				return tries(PAY_PASSWORD_LOCKED, "支付密码已锁定，请24小时后再试", 0);
			}
			return tries(WRONG_PAY_PASSWORD, "支付密码不正确", PAY_TRIES - count);
		}
		payFailures.remove(u.id);
		payVerified.put(u.id, now);
		return Soap.ok("");
	}

	private static JsonObject tries(int code, String message, int count) {
		JsonObject o = Soap.fail(code, message);
		JsonObject result = new JsonObject();
		result.addProperty("count", count);
		o.add("result", result);
		return o;
	}

	/**
	 * One chunk: {userToken, userUid (the same user), type, fileLength (total), fileName, content
	 * (Base64)}. A name that is not one of the user's unfinished files starts a new file under a
	 * new stored name. ->
	 * {upload: {fileName (stored name), pointer (bytes stored), url (set once complete)}}.
	 */
	public static JsonObject upLoadFile(JsonObject req) {
		Store.User u = Soap.user(req);
		if (u == null) {
			return Soap.notLoggedIn();
		}
		if (!String.valueOf(u.id).equals(Soap.str(req, "userUid"))) {
			return Soap.fail(BAD_FILE, "上传者不符");
		}
		long length;
		byte[] chunk;
		try {
			length = Long.parseLong(Soap.str(req, "fileLength"));
			chunk = Base64.getDecoder().decode(Soap.str(req, "content"));
		} catch (IllegalArgumentException e) {
			return Soap.fail(BAD_FILE, "文件数据错误");
		}
		String name = Soap.str(req, "fileName");
		StoredFile f = files.get(name);
		if (f == null || f.owner != u.id || f.complete() || f.length != length) {
			f = new StoredFile();
			String ext = name.lastIndexOf('.') >= 0 ? name.substring(name.lastIndexOf('.')) : "";
			f.name = "f" + u.id + "_" + (nextFileId++) + ext;
			f.type = Soap.str(req, "type");
			f.owner = u.id;
			f.length = length;
			files.put(f.name, f);
		}
		if (f.bytes.size() + chunk.length > f.length) {
			return Soap.fail(BAD_FILE, "文件数据超出文件长度");
		}
		f.bytes.write(chunk, 0, chunk.length);
		JsonObject upload = new JsonObject();
		upload.addProperty("fileName", f.name);
		upload.addProperty("pointer", f.bytes.size());
		upload.addProperty("url", f.complete() ? "files/" + f.name : "");
		JsonObject result = new JsonObject();
		result.add("upload", upload);
		return Soap.ok(result);
	}

	/**
	 * The order form (keys as Order's) -> {orderSn}. A paid order needs the pay password verified
	 * just before and takes paidAward (at least the minimum price) from the wallet; a free order
	 * uses one of the free orders of its type and is worth the free value.
	 */
	public static JsonObject saveOrder(JsonObject req) {
		Store.User u = Soap.user(req);
		if (u == null) {
			return Soap.notLoggedIn();
		}
		Order o = gson.fromJson(req, Order.class);
		if (!MIN_PRICE.containsKey(o.caseType)) {
			return Soap.fail(BAD_REQUEST, "订单类型错误");
		}
		if (empty(o.caseTitle) || empty(o.caseDescripe)) {
			return Soap.fail(BAD_REQUEST, "请填写标题和描述");
		}
		long now = System.currentTimeMillis();
		if (!empty(o.caseEtime)) {
			try {
				if (Long.parseLong(o.caseEtime) <= now) {
					return Soap.fail(BAD_REQUEST, "截止时间已过");
				}
			} catch (NumberFormatException e) {
				return Soap.fail(BAD_REQUEST, "截止时间错误");
			}
		}
		Store.User chosen = null;
		if (!empty(o.lawyerUid)) {
			chosen = lawyer(o.lawyerUid);
			if (chosen == null) {
				return Soap.fail(NO_LAWYER, "该律师不存在");
			}
		}
		List<String> photos = new ArrayList<String>();
		if (!empty(o.caseLink)) {
			for (String name : o.caseLink.split(";")) {
				StoredFile f = files.get(name);
				if (f == null || f.owner != u.id || !f.complete()) {
					return Soap.fail(BAD_FILE, "图片未上传完成");
				}
				photos.add(name);
			}
		}
		int least = MIN_PRICE.get(o.caseType);
		double amount;
		if ("1".equals(o.paidIsfree)) {
			if (freeOrdersLeft(u, o.caseType) <= 0) {
				return Soap.fail(NO_FREE_ORDER, "免费次数已用完");
			}
			o.paidAward = String.valueOf(least);
			amount = 0;
		} else {
			o.paidIsfree = "0";
			try {
				amount = Double.parseDouble(o.paidAward);
			} catch (RuntimeException e) {
				return Soap.fail(BAD_REQUEST, "金额错误");
			}
			if (amount < least) {
				return Soap.fail(LOW_AMOUNT, "金额不能低于" + least + "元");
			}
			if (amount > u.cash) {
				return Soap.fail(LOW_BALANCE, "余额不足");
			}
			Long verified = payVerified.get(u.id);
			if (verified == null || now - verified > PAY_VERIFIED_MS) {
				return Soap.fail(PAY_NOT_VERIFIED, "请先验证支付密码");
			}
			payVerified.remove(u.id);
			u.cash -= amount;
		}
		o.id = nextOrderId++;
		o.orderSn = new SimpleDateFormat("yyyyMMdd").format(new Date(now)) + String.format("%06d", o.id);
		o.userUid = u.id;
		o.paid = amount;
		o.photos = photos;
		o.status = chosen != null ? ENTRUSTED : OPEN;
		o.lawyer = 0;
		o.createTime = now;
		o.updateTime = now;
		orders.add(o);
		OrderFlow.created(o);
		JsonObject result = new JsonObject();
		result.addProperty("orderSn", o.orderSn);
		result.addProperty("orderId", o.id);
		return Soap.ok(result);
	}

	/** {guestUid, userToken} -> {mine: the user's verification, guest: guestUid's}. */
	public static JsonObject isCheck(JsonObject req) {
		Store.User u = Soap.user(req);
		if (u == null) {
			return Soap.notLoggedIn();
		}
		Store.User guest = null;
		try {
			guest = Store.userById(Integer.parseInt(Soap.str(req, "guestUid")));
		} catch (NumberFormatException e) {
			guest = null;
		}
		JsonObject result = new JsonObject();
		result.addProperty("mine", String.valueOf(u.userIscheck));
		result.addProperty("guest", guest == null ? "0" : String.valueOf(guest.userIscheck));
		return Soap.ok(result);
	}

	/** {userToken} -> {order: [{caseType, count}]}: the open orders, not past their deadline, by type. */
	public static JsonObject getCaseTypeCount(JsonObject req) {
		Store.User u = Soap.user(req);
		if (u == null) {
			return Soap.notLoggedIn();
		}
		long now = System.currentTimeMillis();
		JsonArray list = new JsonArray();
		for (String type : MIN_PRICE.keySet()) {
			int count = 0;
			for (Order o : orders) {
				if (o.status == OPEN && type.equals(o.caseType) && o.userUid != u.id
						&& (empty(o.caseEtime) || Long.parseLong(o.caseEtime) > now)) {
					count++;
				}
			}
			JsonObject row = new JsonObject();
			row.addProperty("caseType", type);
			row.addProperty("count", String.valueOf(count));
			list.add(row);
		}
		JsonObject result = new JsonObject();
		result.add("order", list);
		return Soap.ok(result);
	}

	/** The order taker (user type 2 or 3) with the uid, or null. */
	static Store.User lawyer(String uid) {
		try {
			Store.User u = Store.userById(Integer.parseInt(uid));
			return u != null && (u.type == 2 || u.type == 3) ? u : null;
		} catch (NumberFormatException e) {
			return null;
		}
	}

	private static boolean empty(String s) {
		return s == null || s.trim().length() == 0;
	}

	/** Yuan as the app shows them: "35" or "35.5". */
	static String money(double yuan) {
		return yuan == Math.rint(yuan) ? String.valueOf((long) yuan) : String.valueOf(yuan);
	}
}
