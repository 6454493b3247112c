package stub;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import com.dranonia.im.protobuf.IMBaseDefine;
import com.dranonia.im.protobuf.IMMessage;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.protobuf.ByteString;
import com.mogujie.tt.Security;

/**
 * Stand-in web service actions for the life of an order after it is posted (the orders of
 * {@link Orders}), written from the app's order screens, and the order pushes of the IM server.
 * <p>
 * Statuses kept on an order: 1 open, 2 entrusted to the lawyer the customer chose, 5 served by a
 * lawyer, 10 the lawyer asks for payment, 15 / 21 the customer took the payment request back (not
 * satisfied / service not finished), 0 paid and rated, -1 cancelled, -2 revoked. Shown, not kept:
 * 3 an open order with lawyers waiting for the customer's choice (to the customer and to those
 * lawyers), -3 an open order past its deadline. Legal advice (1) and documents (4) go to the first
 * lawyer who grabs them; lawsuits (2) and lawyer attendance (3) let lawyers queue until the
 * customer chooses one (confirmGraborderOrder). The customer's payment is held on the order; on
 * userConfirmOrder the lawyer gets the amount asked for (in aid points when he offered free legal
 * aid) and the customer gets back the rest.
 * <p>
 * Pushes (IMMsgData of type 33-42, the JSON encrypted as chat text) go to the users concerned, or
 * wait until they log in: 33 a new open order (verified lawyers), 34 a lawyer grabbed (customer),
 * 35 the grab result (the queued lawyers), 36 an order entrusted to a lawyer, 37 the lawyer
 * accepted it (customer), 38 the customer revoked an entrusted order (lawyer), 41 the payment was
 * asked for, paid or taken back (the other side), 42 the order went away from under the queued
 * lawyers or the last queued lawyer gave up (customer). A push leaves the order unread for its
 * receiver until the app's read receipt (3, 0x311).
 */
public class OrderFlow {

	static final int NO_ORDER = 1012001;
	static final int BAD_STATE = 1012002;
	static final int NOT_ALLOWED = 1012003;
	static final int TAKEN = 1012004;
	static final int BAD_REQUEST = 1012005;
	static final int NOT_VERIFIED = 1012006;
	static final int NO_FILE = 1012007;

	public static final int SERVING = 5;
	public static final int PAYMENT_ASKED = 10;
	public static final int UNSATISFIED = 15;
	public static final int UNFINISHED = 21;
	public static final int DONE = 0;
	public static final int CANCELLED = -1;
	public static final int REVOKED = -2;
	public static final int OVERDUE = -3;
	public static final int CHOOSING = 3;

	/** times a customer may take a payment request back */
	static final int PAYMENT_REVOCATIONS = 2;
	/** bytes of a file sent by one download answer */
	static final int CHUNK = 64 * 1024;

	/** What an order gathers after it is posted. */
	static class Flow {
		/** lawyers queued for a lawsuit or attendance order, in grab order */
		final List<Integer> grabbers = new ArrayList<Integer>();
		/** users who have pushes about the order they have not read */
		final Set<Integer> unread = new HashSet<Integer>();
		String caseReply = "";
		/** "stored name,shown name,size" of the reply document */
		String caseReplylink = "";
		String paidApplypaid = "";
		/** "1": the lawyer takes the amount as free legal aid points */
		String paidAwardtype = "0";
		String paidRemark = "";
		int revocations;
		/** the last payment request the customer took back: remark and reason ("0" / "1") */
		String cancelRemark;
		String cancelType;
		long cancelTime;
		JsonObject evaluate;
	}

	private static final Map<Integer, Flow> flows = new HashMap<Integer, Flow>();
	/** user id -> pushes kept until the user logs in */
	private static final Map<Integer, List<IMMessage.IMMsgData>> pending = new HashMap<Integer, List<IMMessage.IMMsgData>>();
	private static int nextPushId = 1;

	static Flow flow(Orders.Order o) {
		Flow f = flows.get(o.id);
		if (f == null) {
			f = new Flow();
			flows.put(o.id, f);
		}
		return f;
	}

	/*
	 * Lists and details
	 */

	/**
	 * {userType, fuzzySelect, orderType ("5" all), orderStatus ("8" ongoing, "5" finished, else
	 * all), startIndex, pageSize} -> {order: rows}: a customer's own orders, a lawyer's orders
	 * (served, entrusted or queued for), newest first.
	 */
	public static JsonObject getUserOrder(JsonObject req) {
		Store.User u = Soap.user(req);
		if (u == null) {
			return Soap.notLoggedIn();
		}
		String type = Soap.str(req, "orderType");
		String group = Soap.str(req, "orderStatus");
		String key = Soap.str(req, "fuzzySelect").trim();
		List<Orders.Order> rows = new ArrayList<Orders.Order>();
		for (int i = Orders.orders.size() - 1; i >= 0; i--) {
			Orders.Order o = Orders.orders.get(i);
			boolean mine = lawyer(u) ? lawyerOf(o) == u.id || flow(o).grabbers.contains(u.id) : o.userUid == u.id;
			if (!mine || !"5".equals(type) && !type.equals(o.caseType)) {
				continue;
			}
			int s = shown(o, u);
			boolean finished = s == DONE || s == CANCELLED || s == REVOKED;
			if ("8".equals(group) && finished || "5".equals(group) && !finished) {
				continue;
			}
			if (key.length() > 0 && !contains(o.caseTitle, key) && !contains(o.caseDescripe, key)
					&& !contains(o.orderSn, key)) {
				continue;
			}
			rows.add(o);
		}
		return list(rows, u, req);
	}

	/**
	 * A verified lawyer's open orders of a type: {orderType, startIndex, pageSize} -> {order: rows},
	 * the orders he may still grab, newest first.
	 */
	public static JsonObject grabCaseList(JsonObject req) {
		Store.User u = Soap.user(req);
		if (u == null) {
			return Soap.notLoggedIn();
		}
		JsonObject refused = grabRefusal(u);
		if (refused != null) {
			return refused;
		}
		String type = Soap.str(req, "orderType");
		List<Orders.Order> rows = new ArrayList<Orders.Order>();
		for (int i = Orders.orders.size() - 1; i >= 0; i--) {
			Orders.Order o = Orders.orders.get(i);
			if (grabbable(o, u) && type.equals(o.caseType)) {
				rows.add(o);
			}
		}
		return list(rows, u, req);
	}

	/** {userType, orderId} -> {details, evaluate (once rated), cancel (a payment taken back)}. */
	public static JsonObject getOrderDetails(JsonObject req) {
		Store.User u = Soap.user(req);
		if (u == null) {
			return Soap.notLoggedIn();
		}
		Orders.Order o = order(req, "orderId");
		if (o == null || !party(o, u) && !(lawyer(u) && o.status == Orders.OPEN)) {
			return Soap.fail(NO_ORDER, "订单不存在");
		}
		Flow f = flow(o);
		Store.User other = counterpart(o, u);
		JsonObject d = new JsonObject();
		d.addProperty("id", String.valueOf(o.id));
		d.addProperty("caseOrderid", String.valueOf(o.id));
		d.addProperty("orderSn", o.orderSn);
		d.addProperty("orderStatus", String.valueOf(shown(o, u)));
		d.addProperty("orderUseruid", String.valueOf(o.userUid));
		d.addProperty("orderLawyeruid", lawyerOf(o) == 0 ? "" : String.valueOf(lawyerOf(o)));
		d.addProperty("userName", other == null ? "" : MeActions.displayName(other));
		d.addProperty("userHeadlink", other == null ? "" : avatar(other));
		d.addProperty("caseType", o.caseType);
		d.addProperty("caseTitle", o.caseTitle);
		d.addProperty("caseDescripe", o.caseDescripe);
		d.addProperty("caseStyle", text(o.caseStyle));
		d.addProperty("caseBtime", String.valueOf(o.createTime));
		d.addProperty("caseEtime", text(o.caseEtime));
		d.addProperty("caseLink", join(o.photos));
		d.addProperty("casePhone", text(o.casePhone));
		d.addProperty("caseAddress", text(o.caseAddress));
		d.addProperty("casePrivin", text(o.province));
		d.addProperty("caseCity", text(o.city));
		d.addProperty("caseArea", text(o.area));
		d.addProperty("casePrecision", o.casePrecision == 0 ? "" : String.valueOf(o.casePrecision));
		d.addProperty("caseLatitude", o.caseLatitude == 0 ? "" : String.valueOf(o.caseLatitude));
		d.addProperty("caseLawyeraddr", text(o.caseLawyeraddr));
		d.addProperty("caseRequrie", text(o.caseRequrie));
		d.addProperty("caseWorkyear", text(o.caseWorkyear));
		d.addProperty("caseIspublish", text(o.caseIspublish));
		d.addProperty("caseReply", f.caseReply);
		d.addProperty("caseReplylink", f.caseReplylink);
		d.addProperty("paidOrderid", String.valueOf(o.id));
		d.addProperty("paidAward", o.paidAward);
		d.addProperty("paidIsfree", text(o.paidIsfree).length() == 0 ? "0" : o.paidIsfree);
		d.addProperty("paidApplypaid", f.paidApplypaid);
		d.addProperty("paidAwardtype", f.paidAwardtype);
		JsonObject result = new JsonObject();
		result.add("details", d);
		if (f.evaluate != null) {
			result.add("evaluate", f.evaluate);
		}
		if (f.cancelType != null) {
			JsonObject cancel = new JsonObject();
			cancel.addProperty("cancelOrderid", String.valueOf(o.id));
			cancel.addProperty("cancelUid", String.valueOf(o.userUid));
			cancel.addProperty("cancelRemark", f.cancelRemark);
			cancel.addProperty("cancelType", f.cancelType);
			cancel.addProperty("cancelTime", String.valueOf(f.cancelTime));
			result.add("cancel", cancel);
		}
		return Soap.ok(result);
	}

	/**
	 * {fileName, type, pointer, zoom} -> {content: Base64 of at most CHUNK bytes from pointer,
	 * fileLength}: a complete file sent with upLoadFile.
	 */
	public static JsonObject download(JsonObject req) {
		Store.User u = Soap.user(req);
		if (u == null) {
			return Soap.notLoggedIn();
		}
		Orders.StoredFile file = Orders.files.get(Soap.str(req, "fileName"));
		if (file == null || !file.complete()) {
			return Soap.fail(NO_FILE, "文件不存在");
		}
		byte[] bytes = file.bytes.toByteArray();
		long pointer;
		try {
			pointer = Long.parseLong(Soap.str(req, "pointer").trim());
		} catch (NumberFormatException e) {
			pointer = 0;
		}
		if (pointer < 0 || pointer > bytes.length) {
			return Soap.fail(BAD_REQUEST, "文件位置错误");
		}
		int n = (int) Math.min(CHUNK, bytes.length - pointer);
		JsonObject result = new JsonObject();
		byte[] chunk = Arrays.copyOfRange(bytes, (int) pointer, (int) pointer + n);
		result.addProperty("content", Base64.getEncoder().encodeToString(chunk));
		result.addProperty("fileLength", String.valueOf(bytes.length));
		return Soap.ok(result);
	}

	/*
	 * Grabbing and choosing
	 */

	/**
	 * A lawyer grabs an open order: {grabUseruid, grabOrderid, grabLawyeruid} -> {caseEtime,
	 * orderUserId, orderId, orderSn, grabMessage, grabStatus ("1" the order is his, "0" he waits
	 * for the customer's choice)}. An order no longer open is TAKEN.
	 */
	public static JsonObject saveGraborder(JsonObject req) {
		Store.User u = Soap.user(req);
		if (u == null) {
			return Soap.notLoggedIn();
		}
		JsonObject refused = grabRefusal(u);
		if (refused != null) {
			return refused;
		}
		if (!String.valueOf(u.id).equals(Soap.str(req, "grabLawyeruid"))) {
			return Soap.fail(NOT_ALLOWED, "只能为自己抢单");
		}
		Orders.Order o = order(req, "grabOrderid");
		if (o == null) {
			return Soap.fail(NO_ORDER, "订单不存在");
		}
		Flow f = flow(o);
		if (f.grabbers.contains(u.id)) {
			return Soap.fail(BAD_STATE, "您已抢过该订单");
		}
		if (!grabbable(o, u)) {
			return Soap.fail(TAKEN, "该订单已被抢走");
		}
		String status;
		String message;
		if ("1".equals(o.caseType) || "4".equals(o.caseType)) {
			o.lawyer = u.id;
			o.status = SERVING;
			status = "1";
			message = "抢单成功";
		} else {
			f.grabbers.add(u.id);
			status = "0";
			message = "抢单成功，等待用户选择";
		}
		o.updateTime = System.currentTimeMillis();
		JsonObject law = new JsonObject();
		law.addProperty("grabStatus", status);
		law.add("grabLawyerInfo", new JsonArray());
		JsonArray lawyers = new JsonArray();
		lawyers.add(lawyerInfo(u, o));
		law.add("lawyerInfo", lawyers);
		push(o, o.userUid, u.id, 34, law);
		return Soap.ok(pull(o, status, message));
	}

	/** The customer's view of the queued lawyers: {orderId} -> {grabStatus, grabLawyerInfo, lawyerInfo}. */
	public static JsonObject getGraborderLawyer(JsonObject req) {
		Store.User u = Soap.user(req);
		if (u == null) {
			return Soap.notLoggedIn();
		}
		Orders.Order o = order(req, "orderId");
		if (o == null || o.userUid != u.id) {
			return Soap.fail(NO_ORDER, "订单不存在");
		}
		JsonArray lawyers = new JsonArray();
		if (o.status == Orders.OPEN) {
			for (int id : flow(o).grabbers) {
				lawyers.add(lawyerInfo(Store.userById(id), o));
			}
		}
		JsonObject result = new JsonObject();
		result.addProperty("grabStatus", lawyers.size() > 0 ? "1" : "0");
		result.add("grabLawyerInfo", new JsonArray());
		result.add("lawyerInfo", lawyers);
		return Soap.ok(result);
	}

	/**
	 * The customer chooses one of the queued lawyers: {orderId, lawyerUid} -> {orderSn}; the chosen
	 * one gets grab result "1", the others "0".
	 */
	public static JsonObject confirmGraborderOrder(JsonObject req) {
		Store.User u = Soap.user(req);
		if (u == null) {
			return Soap.notLoggedIn();
		}
		Orders.Order o = order(req, "orderId");
		if (o == null || o.userUid != u.id) {
			return Soap.fail(NO_ORDER, "订单不存在");
		}
		Flow f = flow(o);
		int chosen = number(Soap.str(req, "lawyerUid"));
		if (o.status != Orders.OPEN || !f.grabbers.contains(chosen)) {
			return Soap.fail(BAD_STATE, "该律师不在抢单列表中");
		}
		o.lawyer = chosen;
		o.status = SERVING;
		o.updateTime = System.currentTimeMillis();
		for (int id : new ArrayList<Integer>(f.grabbers)) {
			push(o, id, u.id, 35, id == chosen ? pull(o, "1", "用户选择了您，请尽快处理")
					: pull(o, "0", "用户选择了其他律师"));
		}
		f.grabbers.clear();
		JsonObject result = new JsonObject();
		result.addProperty("orderSn", o.orderSn);
		result.addProperty("orderId", String.valueOf(o.id));
		result.addProperty("lawyerUid", String.valueOf(chosen));
		return Soap.ok(result);
	}

	/** A queued lawyer gives up: {orderId, cancelType} -> "". */
	public static JsonObject lawyerCancelOrder(JsonObject req) {
		Store.User u = Soap.user(req);
		if (u == null) {
			return Soap.notLoggedIn();
		}
		Orders.Order o = order(req, "orderId");
		if (o == null || !party(o, u)) {
			return Soap.fail(NO_ORDER, "订单不存在");
		}
		Flow f = flow(o);
		if (o.status != Orders.OPEN || !f.grabbers.remove(Integer.valueOf(u.id))) {
			return Soap.fail(BAD_STATE, "订单当前不能放弃");
		}
		o.updateTime = System.currentTimeMillis();
		if (f.grabbers.isEmpty()) {
			push(o, o.userUid, u.id, 42, pull(o, "0", "抢单的律师都已放弃"));
		}
		return Soap.ok("");
	}

	/** The lawyer an order was entrusted to takes it: {orderId} -> the order's grab result. */
	public static JsonObject lawyerConfirmAccept(JsonObject req) {
		Store.User u = Soap.user(req);
		if (u == null) {
			return Soap.notLoggedIn();
		}
		Orders.Order o = order(req, "orderId");
		if (o == null || !party(o, u)) {
			return Soap.fail(NO_ORDER, "订单不存在");
		}
		if (o.status != Orders.ENTRUSTED || lawyerOf(o) != u.id) {
			return Soap.fail(BAD_STATE, "订单当前不能受理");
		}
		o.lawyer = u.id;
		o.status = SERVING;
		o.updateTime = System.currentTimeMillis();
		push(o, o.userUid, u.id, 37, pull(o, "1", "律师已受理您的委托"));
		return Soap.ok(pull(o, "1", "受理成功"));
	}

	/**
	 * The customer cancels an order no lawyer serves yet: {orderId, cancelType "1" revoke | "2"
	 * cancel} -> ""; what was paid for it goes back to the wallet.
	 */
	public static JsonObject userCancelOrder(JsonObject req) {
		Store.User u = Soap.user(req);
		if (u == null) {
			return Soap.notLoggedIn();
		}
		Orders.Order o = order(req, "orderId");
		if (o == null || o.userUid != u.id) {
			return Soap.fail(NO_ORDER, "订单不存在");
		}
		String type = Soap.str(req, "cancelType");
		if (!"1".equals(type) && !"2".equals(type)) {
			return Soap.fail(BAD_REQUEST, "取消类型错误");
		}
		if (o.status != Orders.OPEN && o.status != Orders.ENTRUSTED) {
			return Soap.fail(BAD_STATE, "订单当前不能取消");
		}
		Flow f = flow(o);
		if (o.status == Orders.ENTRUSTED) {
			push(o, lawyerOf(o), u.id, 38, pull(o, "0", "用户撤销了委托订单"));
		}
		for (int id : f.grabbers) {
			push(o, id, u.id, 42, pull(o, "0", "用户取消了订单"));
		}
		f.grabbers.clear();
		o.status = "1".equals(type) ? REVOKED : CANCELLED;
		o.updateTime = System.currentTimeMillis();
		u.cash += o.paid;
		o.paid = 0;
		return Soap.ok("");
	}

	/*
	 * Serving and paying
	 */

	/**
	 * The serving lawyer's reply: {caseOrderid, caseReply, caseReplylink ("stored name,shown
	 * name,size" of a document he sent with upLoadFile, or "")} -> ""; both empty takes it back.
	 */
	public static JsonObject setCaseReply(JsonObject req) {
		Store.User u = Soap.user(req);
		if (u == null) {
			return Soap.notLoggedIn();
		}
		Orders.Order o = order(req, "caseOrderid");
		if (o == null || !party(o, u)) {
			return Soap.fail(NO_ORDER, "订单不存在");
		}
		if (o.lawyer != u.id || !working(o)) {
			return Soap.fail(BAD_STATE, "订单当前不能回复");
		}
		String link = Soap.str(req, "caseReplylink");
		if (link.length() > 0) {
			Orders.StoredFile file = Orders.files.get(link.split(",")[0]);
			if (file == null || file.owner != u.id || !file.complete()) {
				return Soap.fail(NO_FILE, "回复文件未上传完成");
			}
		}
		Flow f = flow(o);
		f.caseReply = Soap.str(req, "caseReply");
		f.caseReplylink = link;
		o.updateTime = System.currentTimeMillis();
		return Soap.ok("");
	}

	/** The serving lawyer's view of the payment: {orderId} -> PayMonye with the customer's name. */
	public static JsonObject getOrderPaidInfo(JsonObject req) {
		Store.User u = Soap.user(req);
		if (u == null) {
			return Soap.notLoggedIn();
		}
		Orders.Order o = order(req, "orderId");
		if (o == null || o.lawyer != u.id || o.status == Orders.OPEN || o.status == Orders.ENTRUSTED) {
			return Soap.fail(NO_ORDER, "订单不存在");
		}
		return Soap.ok(payment(o, Store.userById(o.userUid)));
	}

	/** The customer's view of the payment asked for: {orderId} -> {orderPaidRes: PayMonye}. */
	public static JsonObject getOrderPaid(JsonObject req) {
		Store.User u = Soap.user(req);
		if (u == null) {
			return Soap.notLoggedIn();
		}
		Orders.Order o = order(req, "orderId");
		if (o == null || o.userUid != u.id) {
			return Soap.fail(NO_ORDER, "订单不存在");
		}
		if (o.status != PAYMENT_ASKED) {
			return Soap.fail(BAD_STATE, "律师尚未申请付款");
		}
		JsonObject result = new JsonObject();
		result.add("orderPaidRes", payment(o, Store.userById(o.lawyer)));
		return Soap.ok(result);
	}

	/**
	 * The serving lawyer asks to be paid: {paidOrderid, paidApplypaid (at most the order's
	 * paidAward), paidAwardtype ("1" as aid points), paidRemark} -> "". Advice and documents need
	 * his reply first.
	 */
	public static JsonObject applyPayment(JsonObject req) {
		Store.User u = Soap.user(req);
		if (u == null) {
			return Soap.notLoggedIn();
		}
		Orders.Order o = order(req, "paidOrderid");
		if (o == null || !party(o, u)) {
			return Soap.fail(NO_ORDER, "订单不存在");
		}
		Flow f = flow(o);
		if (o.lawyer != u.id || !working(o)) {
			return Soap.fail(BAD_STATE, "订单当前不能申请付款");
		}
		if (("1".equals(o.caseType) || "4".equals(o.caseType)) && f.caseReply.length() == 0
				&& f.caseReplylink.length() == 0) {
			return Soap.fail(BAD_STATE, "请先回复用户");
		}
		double amount = amount(Soap.str(req, "paidApplypaid"));
		if (amount <= 0 || amount > amount(o.paidAward)) {
			return Soap.fail(BAD_REQUEST, "申请金额错误");
		}
		f.paidApplypaid = Orders.money(amount);
		f.paidAwardtype = "1".equals(Soap.str(req, "paidAwardtype")) ? "1" : "0";
		f.paidRemark = Soap.str(req, "paidRemark");
		o.status = PAYMENT_ASKED;
		o.updateTime = System.currentTimeMillis();
		push(o, o.userUid, u.id, 41, pull(o, "1", "律师申请付款" + f.paidApplypaid + "元"));
		return Soap.ok("");
	}

	/**
	 * The customer pays and rates: {orderId, lawyerUid, paidAward (the amount asked for), caseType,
	 * evaluateLevel, evaluateEfficiency, evaluateAttitude (1-5), evaluateLeavemsg} -> "". Needs the
	 * pay password verified just before (verifyPayPassword).
	 */
	public static JsonObject userConfirmOrder(JsonObject req) {
		Store.User u = Soap.user(req);
		if (u == null) {
			return Soap.notLoggedIn();
		}
		Orders.Order o = order(req, "orderId");
		if (o == null || o.userUid != u.id) {
			return Soap.fail(NO_ORDER, "订单不存在");
		}
		Flow f = flow(o);
		if (o.status != PAYMENT_ASKED || number(Soap.str(req, "lawyerUid")) != o.lawyer) {
			return Soap.fail(BAD_STATE, "订单当前不能付款");
		}
		double asked = amount(f.paidApplypaid);
		if (amount(Soap.str(req, "paidAward")) != asked) {
			return Soap.fail(BAD_REQUEST, "付款金额与律师申请不符");
		}
		JsonObject evaluate = new JsonObject();
		for (String key : new String[] { "evaluateLevel", "evaluateEfficiency", "evaluateAttitude" }) {
			int score = number(Soap.str(req, key));
			if (score < 1 || score > 5) {
				return Soap.fail(BAD_REQUEST, "请对律师作出评分");
			}
			evaluate.addProperty(key, String.valueOf(score));
		}
		evaluate.addProperty("evaluateLeavemsg", Soap.str(req, "evaluateLeavemsg"));
		long now = System.currentTimeMillis();
		Long verified = Orders.payVerified.get(u.id);
		if (verified == null || now - verified > Orders.PAY_VERIFIED_MS) {
			return Soap.fail(Orders.PAY_NOT_VERIFIED, "请先验证支付密码");
		}
		Orders.payVerified.remove(u.id);
		Store.User lawyer = Store.userById(o.lawyer);
		if ("1".equals(f.paidAwardtype)) {
			MeActions.addScore(lawyer, MeActions.SCORE_AID, "免费法律支援", o.orderSn, (int) Math.round(asked));
			u.cash += o.paid;
		} else {
			MeActions.addIncome(lawyer, "订单收入", o.orderSn, asked, o.id);
			u.cash += Math.max(o.paid - asked, 0);
		}
		o.paid = 0;
		f.evaluate = evaluate;
		o.status = DONE;
		o.updateTime = now;
		push(o, o.lawyer, u.id, 41, pull(o, "1", "用户已确认付款"));
		return Soap.ok("");
	}

	/**
	 * The customer takes the payment request back: {orderId, cancelRemark, cancelType ("0" service
	 * not finished, "1" not satisfied)} -> ""; at most PAYMENT_REVOCATIONS times an order.
	 */
	public static JsonObject userCancelPayment(JsonObject req) {
		Store.User u = Soap.user(req);
		if (u == null) {
			return Soap.notLoggedIn();
		}
		Orders.Order o = order(req, "orderId");
		if (o == null || o.userUid != u.id) {
			return Soap.fail(NO_ORDER, "订单不存在");
		}
		Flow f = flow(o);
		String type = Soap.str(req, "cancelType");
		if (o.status != PAYMENT_ASKED) {
			return Soap.fail(BAD_STATE, "订单当前不能撤回交易");
		}
		if (f.revocations >= PAYMENT_REVOCATIONS) {
			return Soap.fail(BAD_STATE, "撤回交易次数已用完");
		}
		if (!"0".equals(type) && !"1".equals(type) || Soap.str(req, "cancelRemark").trim().length() == 0) {
			return Soap.fail(BAD_REQUEST, "请选择撤回原因并填写说明");
		}
		f.revocations++;
		f.cancelType = type;
		f.cancelRemark = Soap.str(req, "cancelRemark").trim();
		f.cancelTime = System.currentTimeMillis();
		f.paidApplypaid = "";
		o.status = "0".equals(type) ? UNFINISHED : UNSATISFIED;
		o.updateTime = f.cancelTime;
		push(o, o.lawyer, u.id, 41, pull(o, "0", "用户撤回了交易"));
		return Soap.ok("");
	}

	/*
	 * Pushes
	 */

	/** A new order from saveOrder: open ones go to the verified lawyers, entrusted ones to their lawyer. */
	static void created(Orders.Order o) {
		if (o.status == Orders.ENTRUSTED) {
			push(o, lawyerOf(o), o.userUid, 36, pull(o, "0", "您有新的案件委托"));
			return;
		}
		for (Store.User l : Store.allUsers()) {
			if (l.id != o.userUid && lawyer(l) && l.userIscheck == 2) {
				send(l.id, o.userUid, 33, row(o, l));
			}
		}
	}

	/** A push about the order: it stays unread for its receiver until the read receipt. */
	private static void push(Orders.Order o, int to, int from, int type, JsonObject body) {
		if (to == 0) {
			return;
		}
		flow(o).unread.add(to);
		send(to, from, type, body);
	}

	/** Sends an IM message of the type to the user now, or keeps it until the user logs in. */
	private static void send(int to, int from, int type, JsonObject body) {
		IMMessage.IMMsgData data = IMMessage.IMMsgData.newBuilder().setFromUserId(from).setToSessionId(to)
				.setMsgId(nextPushId++).setCreateTime((int) (System.currentTimeMillis() / 1000))
				.setMsgType(IMBaseDefine.MsgType.valueOf(type))
				.setMsgData(ByteString.copyFrom(Security.getInstance().EncryptMsg(body.toString()))).build();
		ImServer.Session session = ImServer.sessionOf(to);
		if (session != null) {
			try {
				session.send(3, 0x301, 0, data);
				return;
			} catch (IOException e) {
				// gone: kept for the next login
			}
		}
		List<IMMessage.IMMsgData> kept = pending.get(to);
		if (kept == null) {
			kept = new ArrayList<IMMessage.IMMsgData>();
			pending.put(to, kept);
		}
		kept.add(data);
	}

	/** Called by the IM server after a login: the pushes kept for the user. */
	static void loggedIn(ImServer.Session session) throws IOException {
		List<IMMessage.IMMsgData> kept;
		synchronized (Store.class) {
			kept = pending.remove(session.user.id);
		}
		if (kept != null) {
			for (IMMessage.IMMsgData data : kept) {
				session.send(3, 0x301, 0, data);
			}
		}
	}

	/** The app's read receipt (3, 0x311): the user has seen the order. */
	static void statusRead(ImServer.Session session, IMMessage.IMOrderStatusRead read) {
		synchronized (Store.class) {
			Orders.Order o = Orders.orderById(read.getOrderId());
			if (o != null) {
				flow(o).unread.remove(session.user.id);
			}
		}
	}

	/*
	 * Helpers
	 */

	/** The status the user sees (see the class comment). */
	static int shown(Orders.Order o, Store.User viewer) {
		if (o.status != Orders.OPEN) {
			return o.status;
		}
		List<Integer> grabbers = flow(o).grabbers;
		if (!grabbers.isEmpty() && (viewer.id == o.userUid || grabbers.contains(viewer.id))) {
			return CHOOSING;
		}
		return expired(o) ? OVERDUE : Orders.OPEN;
	}

	/** The lawyer serving the order, else the one it is entrusted to, else 0. */
	static int lawyerOf(Orders.Order o) {
		return o.lawyer != 0 ? o.lawyer : number(text(o.lawyerUid));
	}

	private static boolean party(Orders.Order o, Store.User u) {
		return o.userUid == u.id || lawyerOf(o) == u.id || flow(o).grabbers.contains(u.id);
	}

	private static boolean grabbable(Orders.Order o, Store.User u) {
		return o.status == Orders.OPEN && !expired(o) && o.userUid != u.id && !flow(o).grabbers.contains(u.id);
	}

	/** States in which the serving lawyer works on the order: replies and asks for payment. */
	private static boolean working(Orders.Order o) {
		return o.status == SERVING || o.status == UNSATISFIED || o.status == UNFINISHED;
	}

	private static JsonObject grabRefusal(Store.User u) {
		if (!lawyer(u)) {
			return Soap.fail(NOT_ALLOWED, "只有律师可以抢单");
		}
		if (u.userIscheck != 2) {
			return Soap.fail(NOT_VERIFIED, "请先完成律师认证");
		}
		return null;
	}

	private static boolean expired(Orders.Order o) {
		try {
			return o.caseEtime != null && o.caseEtime.length() > 0 && Long.parseLong(o.caseEtime) <= System.currentTimeMillis();
		} catch (NumberFormatException e) {
			return false;
		}
	}

	private static boolean lawyer(Store.User u) {
		return u.type == 2 || u.type == 3;
	}

	/** The other side of the order for the viewer: the customer for a lawyer, the lawyer (if any) for the customer. */
	private static Store.User counterpart(Orders.Order o, Store.User viewer) {
		int id = viewer.id == o.userUid ? lawyerOf(o) : o.userUid;
		return id == 0 ? null : Store.userById(id);
	}

	private static JsonObject list(List<Orders.Order> rows, Store.User viewer, JsonObject req) {
		int start = Math.max(number(Soap.str(req, "startIndex")), 0);
		int size = Soap.str(req, "pageSize").length() == 0 ? 10 : number(Soap.str(req, "pageSize"));
		JsonArray page = new JsonArray();
		for (int i = start; i < rows.size() && page.size() < size; i++) {
			page.add(row(rows.get(i), viewer));
		}
		JsonObject result = new JsonObject();
		result.add("order", page);
		return Soap.ok(result);
	}

	/** An order as the lists show it to the viewer. */
	private static JsonObject row(Orders.Order o, Store.User viewer) {
		Store.User other = counterpart(o, viewer);
		JsonObject row = new JsonObject();
		row.addProperty("caseOrderid", String.valueOf(o.id));
		row.addProperty("caseType", o.caseType);
		row.addProperty("caseTitle", o.caseTitle);
		row.addProperty("caseDetails", o.caseDescripe);
		row.addProperty("orderStatus", String.valueOf(shown(o, viewer)));
		row.addProperty("readState", flow(o).unread.contains(viewer.id) ? "1" : "0");
		row.addProperty("caseImg", o.photos.size());
		row.addProperty("orderUseruid", String.valueOf(o.userUid));
		row.addProperty("paidAward", o.paidAward);
		row.addProperty("caseEtime", text(o.caseEtime));
		row.addProperty("userName", other == null ? "" : MeActions.displayName(other));
		row.addProperty("userHeadlink", other == null ? "" : avatar(other));
		return row;
	}

	/** The grab result / order change as OrderPull reads it. */
	private static JsonObject pull(Orders.Order o, String status, String message) {
		JsonObject pull = new JsonObject();
		pull.addProperty("caseEtime", text(o.caseEtime));
		pull.addProperty("orderUserId", String.valueOf(o.userUid));
		pull.addProperty("orderId", String.valueOf(o.id));
		pull.addProperty("orderSn", o.orderSn);
		pull.addProperty("grabMessage", message);
		pull.addProperty("grabStatus", status);
		return pull;
	}

	/** The payment as PayMonye reads it; shown is the other side's user. */
	private static JsonObject payment(Orders.Order o, Store.User shown) {
		Flow f = flow(o);
		JsonObject p = new JsonObject();
		p.addProperty("orderSn", o.orderSn);
		p.addProperty("paidAward", o.paidAward);
		p.addProperty("paidApplypaid", f.paidApplypaid);
		p.addProperty("paidAwardtype", number(f.paidAwardtype));
		p.addProperty("paidRemark", f.paidRemark);
		p.addProperty("paidIsfree", number(text(o.paidIsfree)));
		p.addProperty("cancelCount", PAYMENT_REVOCATIONS - f.revocations);
		p.addProperty("orderLawyeruid", String.valueOf(o.lawyer));
		p.addProperty("userName", shown == null ? "" : MeActions.displayName(shown));
		p.addProperty("userHeaklink", shown == null ? "" : avatar(shown));
		return p;
	}

	/** A lawyer as the customer's choice list shows him, from his verification. */
	private static JsonObject lawyerInfo(Store.User l, Orders.Order o) {
		MeActions.Me me = MeActions.me(l);
		JsonObject info = new JsonObject();
		info.addProperty("userUid", String.valueOf(l.id));
		info.addProperty("lawyerName", MeActions.displayName(l));
		info.addProperty("lawyerOffice", check(me, "lawyerOffice"));
		info.addProperty("lawyerCertcode", check(me, "lawyerCertcode"));
		info.addProperty("description", me.description);
		info.addProperty("address", check(me, "lawyerOfficeAddprovince") + check(me, "lawyerOfficeAddcity")
				+ check(me, "lawyerOfficeAdd"));
		StringBuilder skills = new StringBuilder();
		String skill = check(me, "lawyerSkill");
		if (skill.startsWith("[")) {
			for (JsonElement e : JsonParser.parseString(skill).getAsJsonArray()) {
				skills.append(skills.length() > 0 ? "、" : "").append(e.getAsString());
			}
		}
		info.addProperty("skillName", skills.toString());
		long since;
		try {
			since = Long.parseLong(check(me, "lawyerWorktime"));
		} catch (NumberFormatException e) {
			since = 0;
		}
		info.addProperty("workYear", since > 0
				? String.valueOf((System.currentTimeMillis() - since) / (365L * 24 * 60 * 60 * 1000)) : "");
		info.addProperty("age", "");
		info.addProperty("heaklink", avatar(l));
		info.addProperty("orderId", String.valueOf(o.id));
		info.addProperty("caseTitle", o.caseTitle);
		info.addProperty("caseType", o.caseType);
		info.addProperty("caseDescripe", o.caseDescripe);
		return info;
	}

	private static String check(MeActions.Me me, String key) {
		JsonElement e = me.check == null ? null : me.check.get(key);
		return e == null || e.isJsonNull() ? "" : e.getAsString();
	}

	private static String avatar(Store.User u) {
		return MeActions.avatar(u);
	}

	private static Orders.Order order(JsonObject req, String key) {
		return Orders.orderById(number(Soap.str(req, key)));
	}

	private static int number(String text) {
		try {
			return Integer.parseInt(text.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/** Yuan from text, -1 when it is not a number. */
	private static double amount(String text) {
		try {
			return Double.parseDouble(text.trim());
		} catch (RuntimeException e) {
			return -1;
		}
	}

	private static boolean contains(String text, String key) {
		return text != null && text.contains(key);
	}

	private static String text(String s) {
		return s == null ? "" : s;
	}

	private static String join(List<String> names) {
		StringBuilder sb = new StringBuilder();
		for (String name : names) {
			sb.append(sb.length() > 0 ? ";" : "").append(name);
		}
		return sb.toString();
	}
}
