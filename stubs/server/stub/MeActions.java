/*
 * Keeps an in-memory Me record for each user beside the Store user, created on first use by me and
 * held in a static map by user id, and answers the app's JSON requests from it. The JSON handlers
 * look up the caller with Soap.user, answer Soap.notLoggedIn when there is none, check the fields,
 * and return Soap.ok or Soap.fail with one of the codes declared here. review and reviewDraw
 * change a user's status under the Store class lock, then send an IM notice. Favourites are kept
 * per account text, newest first, and are served to plain HTTP GETs.
 */
package stub;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.dranonia.im.protobuf.IMBaseDefine;
import com.dranonia.im.protobuf.IMMessage;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.protobuf.ByteString;
import com.mogujie.tt.Security;
import com.sun.net.httpserver.HttpExchange;

/**
 * Stand-in web service actions for the "me" screens, written from the app's callers: the wallet
 * figures (getMeInfo), the profile (userInfo optType 1 save, 3 own, 4 another user's card),
 * passwords and the bound phone (updateUserPassword, authVerifyCode, alterBindPhone), VIP
 * (getVipPrice, setUserVip), recharges (aliPayPhone, billPayPhone: a recharge order is made but
 * never counts as paid here), bank cards, withdrawals (drawMoney, getDrawCashLog), the wallet,
 * income and score records, the free orders left (getAllFreeMakeOrder), invitees, and the
 * person / company / lawyer verification. Money and the pay password are the Store user's; the
 * rest each user has here (Me). Also the news site's favourites GETs (ListCollect, cancelCollect
 * and the site's own addCollect). Verification status (Store.User.userIscheck): 0 none, 1 under
 * review, 2 verified, 3 refused; the review itself is the back office's ({@link #review}), which
 * tells the user by an IM message, as does the handling of a withdrawal ({@link #reviewDraw}).
 */
public class MeActions {

	static final int BAD_REQUEST = 1011001;
	static final int BAD_PASSWORD = 1011002;
	static final int WRONG_PAY_PASSWORD = 1011003;
	static final int NO_PAY_PASSWORD = 1011004;
	static final int LOW_BALANCE = 1011005;
	static final int BAD_AMOUNT = 1011006;
	static final int BAD_CARD = 1011007;
	static final int NO_CARD = 1011008;
	static final int TOO_MANY_CARDS = 1011009;
	static final int BAD_PHONE = 1011010;
	static final int BAD_CODE = 1011011;
	static final int PHONE_TAKEN = 1011012;
	static final int NOT_VERIFIED = 1011013;
	static final int UNDER_REVIEW = 1011014;
	static final int BAD_FILE = 1011015;
	static final int NO_VIP = 1011016;

	/** VIP price in yuan for a person and for a company, for VIP_MONTHS months */
	static final String VIP_PRICE_PERSON = "198";
	static final String VIP_PRICE_COMPANY = "998";
	static final int VIP_MONTHS = 12;
	static final int MAX_CARDS = 5;
	static final double LEAST_DRAW_PERSONAL = 50;
	static final double LEAST_DRAW_BUSINESS = 500;
	static final String INVITE_RULE_URL = "http://api.invite.example/activityRuleMoblie.html";
	static final String INVITE_REWARD = "邀请奖励";
	static final File REGIONS = new File("stubs/server/regions.tsv");

	/** transaction types, as transactionInfoList names them */
	public static final int RECHARGE = 0;
	public static final int PAYMENT = 1;
	public static final int INCOME = 2;
	/** score record types, as scoreRecordList names them */
	public static final int SCORE_EARNED = 0;
	public static final int SCORE_AID = 1;
	public static final int SCORE_SPENT = 2;

	/** the server's case categories (lawyerSkillid ids) */
	static final Map<String, String> SKILLS = new LinkedHashMap<String, String>();

	static {
		String[] names = { "婚姻家庭", "劳动工伤", "交通事故", "合同纠纷", "房产物业", "债权债务", "刑事辩护", "公司经营",
				"知识产权", "医疗纠纷", "损害赔偿", "其他法律" };
		for (int i = 0; i < names.length; i++) {
			SKILLS.put(String.valueOf(10002 + i), names[i]);
		}
	}

	/** A bound bank card. */
	public static class Card {
		public int id;
		public String owner;
		public String number;
		public String bank;
		public String branch;
	}

	/** A money movement in a wallet. */
	public static class Transaction {
		public int type;
		public String description;
		public String orderSn;
		public double cash;
		public long time;
		/** the order it belongs to, 0 when none */
		public int orderId;
	}

	/** A score movement. */
	public static class Score {
		public int type;
		public String title;
		public String orderSn;
		public int points;
		public long time;
	}

	/** A withdrawal: drawType 1 from the wallet, 2 from the business wallet. */
	public static class Draw {
		public int drawType;
		public String bank;
		public String number;
		public double cash;
		/** 0 applied, 1 approved, 2 paying, 3 refused, 4 paid, 5 failed */
		public int status;
		public long time;
	}

	/** A recharge order; a stand-in payment never pays it. */
	public static class Recharge {
		public String orderSn;
		public String channel;
		public double cash;
		public long time;
		public boolean paid;
	}

	/** What a user has here besides the Store user. */
	public static class Me {
		public String description = "";
		/** 0 not given, 1 man, 2 woman */
		public int sex;
		public int province;
		public int city;
		public String email = "";
		public String companyTel = "";
		/** end of VIP time (ms), 0 when never VIP */
		public long vipEnd;
		public long updateTime = System.currentTimeMillis();
		/** business (income) wallet of a lawyer, yuan */
		public double businessCash;
		/** the submitted verification: keys as getUserCheckInfo answers them, null before any */
		public JsonObject check;
		/** lawyer verification only: region ids and skill ids as submitted */
		public int area;
		public String skillIds = "";
		/** time the own phone's code was checked (authVerifyCode), 0 when not */
		public long phoneVerified;
		public final List<Card> cards = new ArrayList<Card>();
		public int defaultCard;
		public final List<Transaction> transactions = new ArrayList<Transaction>();
		public final List<Score> scores = new ArrayList<Score>();
		public final List<Draw> draws = new ArrayList<Draw>();
		public final List<Recharge> recharges = new ArrayList<Recharge>();
	}

	private static final Map<Integer, Me> mes = new HashMap<Integer, Me>();
	/** news site: user account -> content ids of the favourites, newest first */
	private static final Map<String, List<String>> favourites = new HashMap<String, List<String>>();
	private static int nextCardId = 1;
	private static int nextRecharge = 1;

	public static synchronized Me me(Store.User u) {
		Me me = mes.get(u.id);
		if (me == null) {
			me = new Me();
			mes.put(u.id, me);
		}
		return me;
	}

	/** The back office's review of the submitted verification; the user hears of it (IM message 40). */
	public static void review(Store.User u, boolean passed) {
		synchronized (Store.class) {
			u.userIscheck = passed ? 2 : 3;
			me(u).updateTime = System.currentTimeMillis();
		}
		notify(u, 40, passed ? 12 : 13, passed ? "认证成功" : "认证失败");
	}

	/**
	 * The back office's handling of a withdrawal: paid (status 4) or failed (status 5, the money
	 * goes back); the user hears of it (IM message 39, result 8 / 9, business 10 / 11).
	 */
	public static void reviewDraw(Store.User u, Draw d, boolean paid) {
		synchronized (Store.class) {
			d.status = paid ? 4 : 5;
			if (!paid && d.drawType == 1) {
				u.cash += d.cash;
			} else if (!paid) {
				me(u).businessCash += d.cash;
			}
		}
		notify(u, 39, (d.drawType == 1 ? 8 : 10) + (paid ? 0 : 1), paid ? "提现成功" : "提现失败，金额已退回");
	}

	/** Sends {resultStatus, resultMessage} as an IM message of the type, if the user is online. */
	private static void notify(Store.User u, int type, int status, String message) {
		JsonObject body = new JsonObject();
		body.addProperty("resultStatus", status);
		body.addProperty("resultMessage", message);
		IMMessage.IMMsgData data = IMMessage.IMMsgData.newBuilder().setFromUserId(0).setToSessionId(u.id)
				.setMsgId((int) (System.currentTimeMillis() / 1000)).setCreateTime((int) (System.currentTimeMillis() / 1000))
				.setMsgType(IMBaseDefine.MsgType.valueOf(type))
				.setMsgData(ByteString.copyFrom(Security.getInstance().EncryptMsg(body.toString()))).build();
		ImServer.Session session = ImServer.sessionOf(u.id);
		if (session != null) {
			try {
				session.send(3, 0x301, 0, data);
			} catch (IOException e) {
				// the user went offline
			}
		}
	}

	/** Credits earned money: a lawyer's order income or an invite reward ({@link #INVITE_REWARD}). */
	public static void addIncome(Store.User u, String description, String orderSn, double cash, int orderId) {
		synchronized (Store.class) {
			Me me = me(u);
			me.transactions.add(transaction(INCOME, description, orderSn, cash, orderId));
			if (u.type == 2 || u.type == 3) {
				me.businessCash += cash;
			} else {
				u.cash += cash;
			}
		}
	}

	/** Records a score movement. */
	public static void addScore(Store.User u, int type, String title, String orderSn, int points) {
		synchronized (Store.class) {
			Score s = new Score();
			s.type = type;
			s.title = title;
			s.orderSn = orderSn;
			s.points = points;
			s.time = System.currentTimeMillis();
			me(u).scores.add(s);
		}
	}

	/*
	 * Wallet
	 */

	/** {userToken, userUid, userType} -> {meRes: the wallet figures}. */
	public static JsonObject getMeInfo(JsonObject req) {
		Store.User u = Soap.user(req);
		if (u == null) {
			return Soap.notLoggedIn();
		}
		Me me = me(u);
		JsonObject meRes = new JsonObject();
		meRes.addProperty("userName", displayName(u));
		meRes.addProperty("walletCash", Orders.money(u.cash));
		meRes.addProperty("walletCoin", String.valueOf(scoreBalance(me)));
		meRes.addProperty("walletNowCash", Orders.money(me.businessCash));
		meRes.addProperty("walletNowscore", String.valueOf(scoreBalance(me)));
		meRes.addProperty("walletAidscore", String.valueOf(scoreSum(me, SCORE_AID)));
		meRes.addProperty("walletScore", Orders.money(sum(me, INCOME)));
		meRes.addProperty("existPwd", u.payPassword != null ? "1" : "0");
		meRes.addProperty("personRealName", u.type == 0 && u.userIscheck == 2 ? checkString(me, "userName") : "");
		JsonObject result = new JsonObject();
		result.add("meRes", meRes);
		return Soap.ok(result);
	}

	/**
	 * {transactionType 0 recharge | 1 payment | 2 income, startIndex, pageSize} -> {pageCount (all
	 * rows), payInfo: one page, newest first}. Payments are the orders paid from the wallet
	 * (but for cancelled ones, whose money went back) and the payments kept here.
	 */
	public static JsonObject transactionInfoList(JsonObject req) {
		Store.User u = Soap.user(req);
		if (u == null) {
			return Soap.notLoggedIn();
		}
		int type = integer(req, "transactionType", -1);
		if (type < RECHARGE || type > INCOME) {
			return Soap.fail(BAD_REQUEST, "记录类型错误");
		}
		List<Transaction> rows = new ArrayList<Transaction>();
		for (Transaction t : me(u).transactions) {
			if (t.type == type) {
				rows.add(t);
			}
		}
		if (type == PAYMENT) {
			for (Orders.Order o : Orders.orders) {
				if (o.userUid == u.id && "0".equals(o.paidIsfree) && o.status != OrderFlow.CANCELLED
						&& o.status != OrderFlow.REVOKED) {
					Transaction t = transaction(PAYMENT, "订单支付：" + o.caseTitle, o.orderSn, amount(o.paidAward), o.id);
					t.time = o.createTime;
					rows.add(t);
				}
			}
		}
		Collections.sort(rows, new Comparator<Transaction>() {
			@Override
			public int compare(Transaction a, Transaction b) {
				return Long.compare(b.time, a.time);
			}
		});
		JsonArray payInfo = new JsonArray();
		for (Transaction t : page(rows, req)) {
			JsonObject row = new JsonObject();
			row.addProperty("payDes", t.description);
			row.addProperty("orderSn", t.orderSn);
			row.addProperty("payCash", Orders.money(t.cash));
			row.addProperty("payCashtime", String.valueOf(t.time));
			if (t.orderId > 0) {
				row.addProperty("payProcessId", String.valueOf(t.orderId));
			}
			payInfo.add(row);
		}
		JsonObject result = new JsonObject();
		result.addProperty("pageCount", rows.size());
		result.add("payInfo", payInfo);
		return Soap.ok(result);
	}

	/** {scoreType "0" earned | "1" aid | "2" spent, startIndex, pageSize} -> {pageCount, scoreInfo}. */
	public static JsonObject scoreRecordList(JsonObject req) {
		Store.User u = Soap.user(req);
		if (u == null) {
			return Soap.notLoggedIn();
		}
		int type = integer(req, "scoreType", -1);
		if (type < SCORE_EARNED || type > SCORE_SPENT) {
			return Soap.fail(BAD_REQUEST, "积分类型错误");
		}
		List<Score> rows = new ArrayList<Score>();
		for (Score s : me(u).scores) {
			if (s.type == type) {
				rows.add(0, s);
			}
		}
		JsonArray scoreInfo = new JsonArray();
		for (Score s : page(rows, req)) {
			JsonObject row = new JsonObject();
			row.addProperty("title", s.title);
			row.addProperty("orderSn", s.orderSn);
			row.addProperty("scoreJf", String.valueOf(s.points));
			row.addProperty("scoreTime", String.valueOf(s.time));
			scoreInfo.add(row);
		}
		JsonObject result = new JsonObject();
		result.addProperty("pageCount", rows.size());
		result.add("scoreInfo", scoreInfo);
		return Soap.ok(result);
	}

	/**
	 * {} -> {userFreeCaseInfo: the free orders left of advice, lawsuit, lawyer attendance and
	 * document, as the order service counts them; period 4 (this year)}.
	 */
	public static JsonObject getAllFreeMakeOrder(JsonObject req) {
		Store.User u = Soap.user(req);
		if (u == null) {
			return Soap.notLoggedIn();
		}
		Calendar end = Calendar.getInstance();
		end.set(end.get(Calendar.YEAR), Calendar.DECEMBER, 31, 23, 59, 59);
		JsonArray list = new JsonArray();
		for (String caseType : new String[] { "1", "2", "3", "4" }) {
			JsonObject row = new JsonObject();
			row.addProperty("freeCount", Orders.freeOrdersLeft(u, caseType));
			row.addProperty("period", 4);
			row.addProperty("endTime", String.valueOf(end.getTimeInMillis()));
			list.add(row);
		}
		JsonObject result = new JsonObject();
		result.add("userFreeCaseInfo", list);
		return Soap.ok(result);
	}

	/*
	 * Recharge: the order is made, the payment never happens through a stand-in.
	 */

	/** {payCash} -> {aliPayres: the order string for the Alipay client}. */
	public static JsonObject aliPayPhone(JsonObject req) {
		Store.User u = Soap.user(req);
		if (u == null) {
			return Soap.notLoggedIn();
		}
		double cash = amount(Soap.str(req, "payCash"));
		if (cash <= 0) {
			return Soap.fail(BAD_AMOUNT, "充值金额错误");
		}
		Recharge r = recharge(u, "alipay", cash);
		JsonObject result = new JsonObject();
		result.addProperty("aliPayres", "partner=\"stand-in\"&out_trade_no=\"" + r.orderSn + "\"&subject=\"钱包充值\"&total_fee=\""
				+ Orders.money(cash) + "\"&notify_url=\"http://api.service.example/alipayNotify.jhtml\"");
		return Soap.ok(result);
	}

	/** {orderAmount} -> {billPay: {signMsgVal: the 99bill payment page}}. */
	public static JsonObject billPayPhone(JsonObject req) {
		Store.User u = Soap.user(req);
		if (u == null) {
			return Soap.notLoggedIn();
		}
		double cash = amount(Soap.str(req, "orderAmount"));
		if (cash < 1) {
			return Soap.fail(BAD_AMOUNT, "充值金额不能少于1元");
		}
		Recharge r = recharge(u, "99bill", cash);
		JsonObject billPay = new JsonObject();
		billPay.addProperty("signMsgVal", "http://api.service.example/billPay.html?orderId=" + r.orderSn + "&orderAmount="
				+ Orders.money(cash));
		JsonObject result = new JsonObject();
		result.add("billPay", billPay);
		return Soap.ok(result);
	}

	/*
	 * VIP
	 */

	/** {userType} -> {vip: prices, commonCase: free orders of a member and of a VIP, userVip}. */
	public static JsonObject getVipPrice(JsonObject req) {
		Store.User u = Soap.user(req);
		if (u == null) {
			return Soap.notLoggedIn();
		}
		JsonArray vip = new JsonArray();
		JsonObject level = new JsonObject();
		level.addProperty("vipLevel", 1);
		level.addProperty("vipUser", VIP_PRICE_PERSON);
		level.addProperty("vipCompany", VIP_PRICE_COMPANY);
		level.addProperty("vipUnit", VIP_MONTHS);
		vip.add(level);
		JsonArray commonCase = new JsonArray();
		for (int userLevel = 0; userLevel <= 1; userLevel++) {
			JsonObject policy = new JsonObject();
			policy.addProperty("caseUserlevel", userLevel);
			for (int i = 1; i <= 4; i++) {
				Integer free = Orders.FREE_ORDERS.get(String.valueOf(i));
				policy.addProperty("casePolicy" + i, (free == null ? 0 : free) + "-4");
			}
			commonCase.add(policy);
		}
		Me me = me(u);
		JsonObject userVip = new JsonObject();
		userVip.addProperty("userIsvip", isVip(me) ? 1 : 0);
		userVip.addProperty("vipEtime", String.valueOf(me.vipEnd));
		JsonObject result = new JsonObject();
		result.add("vip", vip);
		result.add("commonCase", commonCase);
		result.add("userVip", userVip);
		return Soap.ok(result);
	}

	/** {password (MD5 of the pay password), price, month, vipLevel} -> {userIsvip, vipEtime}. */
	public static JsonObject setUserVip(JsonObject req) {
		Store.User u = Soap.user(req);
		if (u == null) {
			return Soap.notLoggedIn();
		}
		String price = u.type == 0 ? VIP_PRICE_PERSON : u.type == 1 ? VIP_PRICE_COMPANY : null;
		if (price == null) {
			return Soap.fail(NO_VIP, "律师用户无需购买会员");
		}
		if (!price.equals(Soap.str(req, "price")) || integer(req, "month", 0) != VIP_MONTHS
				|| integer(req, "vipLevel", 0) != 1) {
			return Soap.fail(BAD_AMOUNT, "会员价格已变动，请重新进入");
		}
		JsonObject refused = payRefusal(u, Soap.str(req, "password"));
		if (refused != null) {
			return refused;
		}
		double cash = Double.parseDouble(price);
		if (cash > u.cash) {
			return Soap.fail(LOW_BALANCE, "余额不足");
		}
		u.cash -= cash;
		Me me = me(u);
		Calendar end = Calendar.getInstance();
		end.setTimeInMillis(Math.max(me.vipEnd, System.currentTimeMillis()));
		end.add(Calendar.MONTH, VIP_MONTHS);
		me.vipEnd = end.getTimeInMillis();
		me.updateTime = System.currentTimeMillis();
		me.transactions.add(transaction(PAYMENT, "购买VIP会员", sn("V"), cash, 0));
		JsonObject result = new JsonObject();
		result.addProperty("userIsvip", 1);
		result.addProperty("vipEtime", String.valueOf(me.vipEnd));
		return Soap.ok(result);
	}

	/*
	 * Bank cards and withdrawals
	 */

	/** {} -> {bank: [{bankBkname, bankBkcode, id}]}. */
	public static JsonObject getMyBankList(JsonObject req) {
		Store.User u = Soap.user(req);
		if (u == null) {
			return Soap.notLoggedIn();
		}
		JsonArray bank = new JsonArray();
		for (Card c : me(u).cards) {
			JsonObject row = new JsonObject();
			row.addProperty("bankBkname", c.bank);
			row.addProperty("bankBkcode", c.number);
			row.addProperty("id", String.valueOf(c.id));
			bank.add(row);
		}
		JsonObject result = new JsonObject();
		result.add("bank", bank);
		return Soap.ok(result);
	}

	/**
	 * {userName, bankNum, bankName, bankBranchname} -> {bankId}. At most five cards; once the user
	 * is verified the card holder must be the verified name. The first card is the default one.
	 */
	public static JsonObject addMyBankInfo(JsonObject req) {
		Store.User u = Soap.user(req);
		if (u == null) {
			return Soap.notLoggedIn();
		}
		Me me = me(u);
		String owner = Soap.str(req, "userName").trim();
		String number = Soap.str(req, "bankNum").trim();
		String bank = Soap.str(req, "bankName").trim();
		String branch = Soap.str(req, "bankBranchname").trim();
		if (owner.length() == 0 || bank.length() == 0 || branch.length() == 0) {
			return Soap.fail(BAD_REQUEST, "请填写完整的银行卡信息");
		}
		if (!number.matches("\\d{10,19}")) {
			return Soap.fail(BAD_CARD, "银行卡号错误");
		}
		if (me.cards.size() >= MAX_CARDS) {
			return Soap.fail(TOO_MANY_CARDS, "最多绑定" + MAX_CARDS + "张银行卡");
		}
		for (Card c : me.cards) {
			if (c.number.equals(number)) {
				return Soap.fail(BAD_CARD, "该银行卡已绑定");
			}
		}
		String verifiedName = u.userIscheck == 2 ? verifiedName(u, me) : "";
		if (verifiedName.length() > 0 && !verifiedName.equals(owner)) {
			return Soap.fail(BAD_CARD, "只能绑定认证用户本人的银行卡");
		}
		Card c = new Card();
		c.id = nextCardId++;
		c.owner = owner;
		c.number = number;
		c.bank = bank;
		c.branch = branch;
		me.cards.add(c);
		if (me.defaultCard == 0) {
			me.defaultCard = c.id;
		}
		JsonObject result = new JsonObject();
		result.addProperty("bankId", String.valueOf(c.id));
		return message(Soap.ok(result), "添加成功");
	}

	/** {bankId} -> {}; the default card passes to the first one left. */
	public static JsonObject deleteBankInfo(JsonObject req) {
		Store.User u = Soap.user(req);
		if (u == null) {
			return Soap.notLoggedIn();
		}
		Me me = me(u);
		Card c = card(me, Soap.str(req, "bankId"));
		if (c == null) {
			return Soap.fail(NO_CARD, "银行卡不存在");
		}
		me.cards.remove(c);
		if (me.defaultCard == c.id) {
			me.defaultCard = me.cards.isEmpty() ? 0 : me.cards.get(0).id;
		}
		return message(Soap.ok(new JsonObject()), "删除成功");
	}

	/** {bankId} -> {}: makes it the default card. */
	public static JsonObject setUserDefBankcard(JsonObject req) {
		Store.User u = Soap.user(req);
		if (u == null) {
			return Soap.notLoggedIn();
		}
		Me me = me(u);
		Card c = card(me, Soap.str(req, "bankId"));
		if (c == null) {
			return Soap.fail(NO_CARD, "银行卡不存在");
		}
		me.defaultCard = c.id;
		return message(Soap.ok(new JsonObject()), "已设为默认银行卡");
	}

	/** {} -> {userBank: {bankBkname, bankBkcode}} of the default card. */
	public static JsonObject getUserDefBankcard(JsonObject req) {
		Store.User u = Soap.user(req);
		if (u == null) {
			return Soap.notLoggedIn();
		}
		Me me = me(u);
		Card c = card(me, String.valueOf(me.defaultCard));
		if (c == null) {
			return Soap.fail(NO_CARD, "请先绑定银行卡");
		}
		JsonObject userBank = new JsonObject();
		userBank.addProperty("bankBkname", c.bank);
		userBank.addProperty("bankBkcode", c.number);
		JsonObject result = new JsonObject();
		result.add("userBank", userBank);
		return Soap.ok(result);
	}

	/** {} -> {lawyerBank: the law office's account from the lawyer verification}. */
	public static JsonObject getLawyerPublicBank(JsonObject req) {
		Store.User u = Soap.user(req);
		if (u == null) {
			return Soap.notLoggedIn();
		}
		Me me = me(u);
		if ((u.type != 2 && u.type != 3) || me.check == null) {
			return Soap.fail(NOT_VERIFIED, "请先完成律师认证");
		}
		JsonObject lawyerBank = new JsonObject();
		for (String key : new String[] { "lawyerOffice", "lawyerOfficePhone", "lawyerBankcode", "lawyerBankname" }) {
			lawyerBank.addProperty(key, checkString(me, key));
		}
		JsonObject result = new JsonObject();
		result.add("lawyerBank", lawyerBank);
		return Soap.ok(result);
	}

	/**
	 * {drawCash, bankName, bankNum, password (MD5), drawType 1 wallet | 2 business wallet} -> {}:
	 * the money leaves the wallet and the withdrawal is applied for (status 0).
	 */
	public static JsonObject drawMoney(JsonObject req) {
		Store.User u = Soap.user(req);
		if (u == null) {
			return Soap.notLoggedIn();
		}
		Me me = me(u);
		int drawType = integer(req, "drawType", 0);
		double cash = amount(Soap.str(req, "drawCash"));
		String number = Soap.str(req, "bankNum");
		if (drawType == 1) {
			boolean own = false;
			for (Card c : me.cards) {
				own |= c.number.equals(number);
			}
			if (!own) {
				return Soap.fail(NO_CARD, "请选择已绑定的银行卡");
			}
		} else if (drawType == 2) {
			if (me.check == null || !checkString(me, "lawyerBankcode").equals(number)) {
				return Soap.fail(NO_CARD, "请提现到律所对公账户");
			}
		} else {
			return Soap.fail(BAD_REQUEST, "提现类型错误");
		}
		double least = drawType == 1 ? LEAST_DRAW_PERSONAL : LEAST_DRAW_BUSINESS;
		if (cash < least) {
			return Soap.fail(BAD_AMOUNT, "提现金额不能少于" + Orders.money(least) + "元");
		}
		JsonObject refused = payRefusal(u, Soap.str(req, "password"));
		if (refused != null) {
			return refused;
		}
		if (cash > (drawType == 1 ? u.cash : me.businessCash)) {
			return Soap.fail(LOW_BALANCE, "余额不足");
		}
		if (drawType == 1) {
			u.cash -= cash;
		} else {
			me.businessCash -= cash;
		}
		Draw d = new Draw();
		d.drawType = drawType;
		d.bank = Soap.str(req, "bankName");
		d.number = number;
		d.cash = cash;
		d.time = System.currentTimeMillis();
		me.draws.add(d);
		return Soap.ok(new JsonObject());
	}

	/** {startIndex, pageSize, optType "1", extractcashType 1|2} -> {log: one page, newest first}. */
	public static JsonObject getDrawCashLog(JsonObject req) {
		Store.User u = Soap.user(req);
		if (u == null) {
			return Soap.notLoggedIn();
		}
		int drawType = integer(req, "extractcashType", 1);
		List<Draw> rows = new ArrayList<Draw>();
		for (Draw d : me(u).draws) {
			if (d.drawType == drawType) {
				rows.add(0, d);
			}
		}
		JsonArray log = new JsonArray();
		for (Draw d : page(rows, req)) {
			JsonObject row = new JsonObject();
			row.addProperty("extractcashBankid", d.number);
			row.addProperty("extractcashBankname", d.bank);
			row.addProperty("extractcashCash", Orders.money(d.cash));
			row.addProperty("extractcashStatus", d.status);
			row.addProperty("extractcashTime", String.valueOf(d.time));
			log.add(row);
		}
		JsonObject result = new JsonObject();
		result.add("log", log);
		return Soap.ok(result);
	}

	/*
	 * Profile, passwords, phone
	 */

	/**
	 * optType "3": {guestUid} -> {userInfo: own profile}; optType "1": any of userNickname,
	 * userDescription, userSex, companyTel, userProvince + userCity, userEmail -> {updateTime};
	 * optType "4": {guestUid} -> {userInfo: that user's card, by the user's type}.
	 */
	public static JsonObject userInfo(JsonObject req) {
		Store.User u = Soap.user(req);
		if (u == null) {
			return Soap.notLoggedIn();
		}
		String optType = Soap.str(req, "optType");
		if ("1".equals(optType)) {
			return saveUserInfo(u, req);
		}
		if ("3".equals(optType)) {
			return Soap.ok(wrap("userInfo", ownInfo(u)));
		}
		if ("4".equals(optType)) {
			Store.User guest = null;
			try {
				guest = Store.userById(Integer.parseInt(Soap.str(req, "guestUid")));
			} catch (NumberFormatException e) {
				guest = null;
			}
			if (guest == null) {
				return Soap.fail(BAD_REQUEST, "该用户不存在");
			}
			return Soap.ok(wrap("userInfo", card(guest)));
		}
		return Soap.fail(BAD_REQUEST, "操作类型错误");
	}

	private static JsonObject saveUserInfo(Store.User u, JsonObject req) {
		Me me = me(u);
		if (req.has("userSex") && !Soap.str(req, "userSex").matches("[12]")) {
			return Soap.fail(BAD_REQUEST, "性别错误");
		}
		if (req.has("userEmail") && !Soap.str(req, "userEmail").matches("[\\w.\\-]+@([\\w\\-]+\\.)+[\\w\\-]+")) {
			return Soap.fail(BAD_REQUEST, "邮箱格式错误");
		}
		if (req.has("userNickname") && Soap.str(req, "userNickname").trim().length() == 0) {
			return Soap.fail(BAD_REQUEST, "昵称不能为空");
		}
		int province = integer(req, "userProvince", me.province);
		int city = integer(req, "userCity", me.city);
		if (req.has("userProvince") || req.has("userCity")) {
			String[] p = region(province);
			String[] c = region(city);
			if (p == null || c == null || !"1".equals(p[3]) || !p[0].equals(c[1])) {
				return Soap.fail(BAD_REQUEST, "地区错误");
			}
		}
		if (req.has("userNickname")) {
			u.nickname = Soap.str(req, "userNickname").trim();
		}
		if (req.has("userDescription")) {
			me.description = Soap.str(req, "userDescription");
		}
		if (req.has("userSex")) {
			me.sex = integer(req, "userSex", 0);
		}
		if (req.has("companyTel")) {
			me.companyTel = Soap.str(req, "companyTel");
		}
		if (req.has("userEmail")) {
			me.email = Soap.str(req, "userEmail");
		}
		me.province = province;
		me.city = city;
		me.updateTime = System.currentTimeMillis();
		JsonObject result = new JsonObject();
		result.addProperty("updateTime", String.valueOf(me.updateTime));
		return Soap.ok(result);
	}

	private static JsonObject ownInfo(Store.User u) {
		Me me = me(u);
		JsonObject info = new JsonObject();
		info.addProperty("userName", u.type == 2 || u.type == 3 ? displayName(u) : u.nickname);
		info.addProperty("userDescription", me.description);
		if (u.type == 1) {
			info.addProperty("userTel", me.companyTel);
		}
		info.addProperty("userSex", me.sex);
		info.addProperty("userProvince", regionName(me.province));
		info.addProperty("userCity", regionName(me.city));
		info.addProperty("userEmail", me.email);
		info.addProperty("userIscheck", u.userIscheck);
		info.addProperty("userPhone", u.phone);
		if (u.type == 0 || u.type == 1) {
			info.addProperty("userIsvip", isVip(me) ? 1 : 0);
		}
		info.addProperty("updateTime", String.valueOf(me.updateTime));
		return info;
	}

	/** Another user's card, as UserInfoApi's three answers read it. */
	private static JsonObject card(Store.User u) {
		Me me = me(u);
		JsonObject info = new JsonObject();
		if (u.type == 2 || u.type == 3) {
			JsonArray skills = new JsonArray();
			for (String id : me.skillIds.split(",")) {
				if (SKILLS.containsKey(id)) {
					skills.add(SKILLS.get(id));
				}
			}
			boolean verified = u.userIscheck == 2;
			info.addProperty("lawyerSkill", skills.toString());
			info.addProperty("lawyerProvince", verified ? checkString(me, "lawyerOfficeAddprovince") : "");
			info.addProperty("lawyerCity", verified ? checkString(me, "lawyerOfficeAddcity") : "");
			info.addProperty("lawyerArea", verified ? regionName(me.area) : "");
			info.addProperty("lawyerHeadLink", avatar(u));
			info.addProperty("sex", me.sex);
			info.addProperty("lawyerName", displayName(u));
			info.addProperty("lawyerOffice", verified ? checkString(me, "lawyerOffice") : "");
			info.addProperty("lawyerCert", verified ? checkString(me, "lawyerCertcode") : "");
			info.addProperty("lawyerWorktime", verified ? checkString(me, "lawyerWorktime") : "");
			info.addProperty("lawyerDes", me.description);
		} else {
			info.addProperty("userProvince", regionName(me.province));
			info.addProperty("userCity", regionName(me.city));
			info.addProperty("userDescription", me.description);
			if (u.type == 1) {
				info.addProperty("userName", displayName(u));
				info.addProperty("companyHeadlink", avatar(u));
			} else {
				info.addProperty("userHeadlink", avatar(u));
				info.addProperty("sex", me.sex);
				info.addProperty("nickName", u.nickname);
			}
		}
		info.addProperty("updateTime", me.updateTime);
		return info;
	}

	/**
	 * {oldPassword, newPassword (MD5s), type 1 login | 3 pay | 4 set pay (oldPassword = the login
	 * password)} -> {}.
	 */
	public static JsonObject updateUserPassword(JsonObject req) {
		Store.User u = Soap.user(req);
		if (u == null) {
			return Soap.notLoggedIn();
		}
		String oldPassword = Soap.str(req, "oldPassword");
		String newPassword = Soap.str(req, "newPassword").toLowerCase();
		if (!newPassword.matches("[0-9a-f]{32}")) {
			return Soap.fail(BAD_PASSWORD, "请输入新密码");
		}
		String type = Soap.str(req, "type");
		if ("1".equals(type) || "4".equals(type)) {
			if (!Store.passwordMatches(u.password, oldPassword)) {
				return Soap.fail(BAD_PASSWORD, "登录密码错误");
			}
			if ("1".equals(type)) {
				u.password = newPassword;
			} else {
				u.payPassword = newPassword;
			}
		} else if ("3".equals(type)) {
			if (u.payPassword == null) {
				return Soap.fail(NO_PAY_PASSWORD, "您没有设置支付密码");
			}
			if (!u.payPassword.equalsIgnoreCase(oldPassword)) {
				return Soap.fail(WRONG_PAY_PASSWORD, "原支付密码错误");
			}
			u.payPassword = newPassword;
		} else {
			return Soap.fail(BAD_REQUEST, "密码类型错误");
		}
		return message(Soap.ok(new JsonObject()), "修改成功");
	}

	/**
	 * {oldPhone, verifyCode (sent to it, code type 2), userPassword} -> {}: the own phone is
	 * checked for the alterBindPhone that follows.
	 */
	public static JsonObject authVerifyCode(JsonObject req) {
		Store.User u = Soap.user(req);
		if (u == null) {
			return Soap.notLoggedIn();
		}
		JsonObject refused = phoneRefusal(u, req);
		if (refused != null) {
			return refused;
		}
		if (!Store.checkSms(u.phone, "2", Soap.str(req, "verifyCode"))) {
			return Soap.fail(BAD_CODE, "验证码错误");
		}
		Store.useSms(u.phone, "2");
		me(u).phoneVerified = System.currentTimeMillis();
		return Soap.ok(new JsonObject());
	}

	/** {oldPhone, newPhone, verifyCode (sent to newPhone, code type 4), userPassword} -> {}. */
	public static JsonObject alterBindPhone(JsonObject req) {
		Store.User u = Soap.user(req);
		if (u == null) {
			return Soap.notLoggedIn();
		}
		JsonObject refused = phoneRefusal(u, req);
		if (refused != null) {
			return refused;
		}
		Me me = me(u);
		if (me.phoneVerified == 0 || System.currentTimeMillis() - me.phoneVerified > 30L * 60 * 1000) {
			return Soap.fail(BAD_CODE, "请先验证原手机号");
		}
		String newPhone = Soap.str(req, "newPhone");
		if (!newPhone.matches("\\d{11}")) {
			return Soap.fail(BAD_PHONE, "请输入正确的手机号码");
		}
		if (Store.userByPhone(newPhone) != null) {
			return Soap.fail(PHONE_TAKEN, "该手机号已注册");
		}
		if (!Store.checkSms(newPhone, "4", Soap.str(req, "verifyCode"))) {
			return Soap.fail(BAD_CODE, "验证码错误");
		}
		Store.useSms(newPhone, "4");
		u.phone = newPhone;
		me.phoneVerified = 0;
		return Soap.ok(new JsonObject());
	}

	private static JsonObject phoneRefusal(Store.User u, JsonObject req) {
		if (!u.phone.equals(Soap.str(req, "oldPhone"))) {
			return Soap.fail(BAD_PHONE, "该手机号不是您绑定的手机号");
		}
		if (!Store.passwordMatches(u.password, Soap.str(req, "userPassword"))) {
			return Soap.fail(BAD_PASSWORD, "登录密码错误");
		}
		return null;
	}

	/*
	 * Invitees
	 */

	/** {startIndex, pageSize} -> {inviteeInfo: {intvitee: one page, inviteeCount, inviteeLink, inviteeCash}}. */
	public static JsonObject inviteeInfo(JsonObject req) {
		Store.User u = Soap.user(req);
		if (u == null) {
			return Soap.notLoggedIn();
		}
		List<Store.User> invitees = new ArrayList<Store.User>();
		for (int id = u.id + 1; Store.userById(id) != null; id++) {
			if (u.account.equals(Store.userById(id).inviter)) {
				invitees.add(Store.userById(id));
			}
		}
		JsonArray list = new JsonArray();
		for (Store.User i : page(invitees, req)) {
			JsonObject row = new JsonObject();
			row.addProperty("inviteePhone", i.phone);
			row.addProperty("inviteeInvitee", i.account);
			list.add(row);
		}
		double reward = 0;
		for (Transaction t : me(u).transactions) {
			if (t.type == INCOME && INVITE_REWARD.equals(t.description)) {
				reward += t.cash;
			}
		}
		JsonObject info = new JsonObject();
		info.add("intvitee", list);
		info.addProperty("inviteeCount", invitees.size());
		info.addProperty("inviteeLink", INVITE_RULE_URL);
		info.addProperty("inviteeCash", Orders.money(reward));
		return Soap.ok(wrap("inviteeInfo", info));
	}

	/*
	 * Verification
	 */

	/** {userType} -> {check: what the user submitted}. */
	public static JsonObject getUserCheckInfo(JsonObject req) {
		Store.User u = Soap.user(req);
		if (u == null) {
			return Soap.notLoggedIn();
		}
		Me me = me(u);
		if (me.check == null) {
			return Soap.fail(NOT_VERIFIED, "您还没有提交认证资料");
		}
		return Soap.ok(wrap("check", me.check));
	}

	/** A person's real name: {userName, userIdentity (18 characters)} -> {userIscheck}. */
	public static JsonObject userIscheck(JsonObject req) {
		Store.User u = Soap.user(req);
		if (u == null) {
			return Soap.notLoggedIn();
		}
		JsonObject refused = checkRefusal(u);
		if (refused != null) {
			return refused;
		}
		String name = Soap.str(req, "userName").trim();
		String identity = Soap.str(req, "userIdentity").trim();
		if (name.length() == 0 || !identity.matches("\\d{17}[\\dXx]")) {
			return Soap.fail(BAD_REQUEST, "请输入正确的姓名和身份证号");
		}
		JsonObject check = new JsonObject();
		check.addProperty("userName", name);
		check.addProperty("userIdentity", identity);
		return submitted(u, check);
	}

	/** A company: {companyCertCode, companyName, companyCert (the uploaded licence)} -> {userIscheck}. */
	public static JsonObject companyIscheck(JsonObject req) {
		Store.User u = Soap.user(req);
		if (u == null) {
			return Soap.notLoggedIn();
		}
		JsonObject refused = checkRefusal(u);
		if (refused != null) {
			return refused;
		}
		String name = Soap.str(req, "companyName").trim();
		String code = Soap.str(req, "companyCertCode").trim();
		Orders.StoredFile licence = uploaded(u, Soap.str(req, "companyCert"));
		if (name.length() == 0 || code.length() == 0) {
			return Soap.fail(BAD_REQUEST, "请填写公司全称和证件号");
		}
		if (licence == null) {
			return Soap.fail(BAD_FILE, "请上传营业执照照片");
		}
		JsonObject check = new JsonObject();
		check.addProperty("companyCertLink", licence.name);
		check.addProperty("companyName", name);
		check.addProperty("companyCert", code);
		return submitted(u, check);
	}

	/** A lawyer's form (keys as the app sends them; lawyerCert = the uploaded certificate) -> {userIscheck}. */
	public static JsonObject lawyerIscheck(JsonObject req) {
		Store.User u = Soap.user(req);
		if (u == null) {
			return Soap.notLoggedIn();
		}
		if (u.type != 2 && u.type != 3) {
			return Soap.fail(BAD_REQUEST, "只有律师用户可以提交律师认证");
		}
		JsonObject refused = checkRefusal(u);
		if (refused != null) {
			return refused;
		}
		for (String key : new String[] { "lawyerName", "lawyerSkillid", "lawyerOffice", "lawyerOfficePhone", "lawyerOfficeAdd",
				"lawyerBankname" }) {
			if (Soap.str(req, key).trim().length() == 0) {
				return Soap.fail(BAD_REQUEST, "所有资料必须填完才能提交");
			}
		}
		long workTime = integer(req, "lawyerWorktime", 0L);
		if (workTime <= 0 || workTime >= System.currentTimeMillis()) {
			return Soap.fail(BAD_REQUEST, "执业时间错误");
		}
		if (!Soap.str(req, "lawyerBankcode").matches("\\d{10,}")) {
			return Soap.fail(BAD_CARD, "银行卡号错误");
		}
		if (Soap.str(req, "lawyerCertcode").trim().length() != 17) {
			return Soap.fail(BAD_REQUEST, "执业证号错误");
		}
		String[] province = region(integer(req, "userProvince", 0));
		String[] city = region(integer(req, "userCity", 0));
		String[] area = region(integer(req, "userArea", 0));
		if (province == null || city == null || !province[0].equals(city[1]) || (area != null && !city[0].equals(area[1]))) {
			return Soap.fail(BAD_REQUEST, "执业地区错误");
		}
		JsonArray skills = new JsonArray();
		for (String id : Soap.str(req, "lawyerSkillid").split(",")) {
			if (!SKILLS.containsKey(id)) {
				return Soap.fail(BAD_REQUEST, "执业领域错误");
			}
			skills.add(SKILLS.get(id));
		}
		Orders.StoredFile cert = uploaded(u, Soap.str(req, "lawyerCert"));
		if (cert == null) {
			return Soap.fail(BAD_FILE, "请上传执业证照片");
		}
		JsonObject check = new JsonObject();
		check.addProperty("lawyerCertLink", cert.name);
		check.addProperty("lawyerRealName", Soap.str(req, "lawyerName").trim());
		check.addProperty("lawyerSkill", skills.toString());
		check.addProperty("lawyerWorktime", String.valueOf(workTime));
		check.addProperty("lawyerOfficeAddprovince", province[2]);
		check.addProperty("lawyerOfficeAddcity", city[2]);
		for (String key : new String[] { "lawyerOffice", "lawyerOfficePhone", "lawyerOfficeAdd", "lawyerBankcode", "lawyerBankname",
				"lawyerCertcode" }) {
			check.addProperty(key, Soap.str(req, key).trim());
		}
		Me me = me(u);
		me.skillIds = Soap.str(req, "lawyerSkillid");
		me.area = area == null ? 0 : Integer.parseInt(area[0]);
		return submitted(u, check);
	}

	private static JsonObject checkRefusal(Store.User u) {
		if (u.userIscheck == 1) {
			return Soap.fail(UNDER_REVIEW, "认证资料审核中，请耐心等待");
		}
		if (u.userIscheck == 2) {
			return Soap.fail(UNDER_REVIEW, "您已通过认证");
		}
		return null;
	}

	private static JsonObject submitted(Store.User u, JsonObject check) {
		Me me = me(u);
		me.check = check;
		me.updateTime = System.currentTimeMillis();
		u.userIscheck = 1;
		JsonObject result = new JsonObject();
		result.addProperty("userIscheck", u.userIscheck);
		return Soap.ok(result);
	}

	/** The user's completely uploaded file whose stored name ends the given text (the app joins url and name). */
	private static Orders.StoredFile uploaded(Store.User u, String given) {
		for (Orders.StoredFile f : Orders.files.values()) {
			if (f.owner == u.id && f.complete() && given.length() > 0 && given.endsWith(f.name)) {
				return f;
			}
		}
		return null;
	}

	/*
	 * News site favourites (HTTP GETs)
	 */

	/** ?page=N&rows=M&userAccount=A -> {total, page, articleList}, newest favourite first. */
	static void listCollect(HttpExchange ex) throws IOException {
		Map<String, String> q = Web.query(ex.getRequestURI().getRawQuery());
		int page = q.containsKey("page") && q.get("page").matches("\\d+") ? Math.max(1, Integer.parseInt(q.get("page"))) : 1;
		int rows = q.containsKey("rows") && q.get("rows").matches("\\d+") ? Integer.parseInt(q.get("rows")) : 10;
		List<String> ids;
		synchronized (Store.class) {
			ids = new ArrayList<String>(favouritesOf(q.get("userAccount")));
		}
		Map<String, String[]> news = new HashMap<String, String[]>();
		for (String[] f : Web.seed()) {
			if ("news".equals(f[0])) {
				news.put(f[2], f);
			}
		}
		String base = "http://" + Web.host(ex);
		JsonArray list = new JsonArray();
		for (int i = (page - 1) * rows; i < ids.size() && i < page * rows; i++) {
			String[] f = news.get(ids.get(i));
			JsonObject a = new JsonObject();
			a.addProperty("content_id", Integer.parseInt(f[2]));
			a.addProperty("title", f[6]);
			a.addProperty("release_date", f[3]);
			a.addProperty("url", base + "/news/" + f[2] + ".html");
			a.addProperty("channel_name", "2".equals(f[1]) ? "律师资讯" : "法治资讯");
			a.addProperty("type_img", base + f[5]);
			list.add(a);
		}
		JsonObject o = new JsonObject();
		o.addProperty("total", ids.size());
		o.addProperty("page", page);
		o.add("articleList", list);
		StubServer.send(ex, 200, "application/json; charset=utf-8", o.toString());
	}

	/** ?userAccount=A&content_id=N -> "true" when it was a favourite and is one no more, else "false". */
	static void cancelCollect(HttpExchange ex) throws IOException {
		Map<String, String> q = Web.query(ex.getRequestURI().getRawQuery());
		boolean removed;
		synchronized (Store.class) {
			removed = favouritesOf(q.get("userAccount")).remove(String.valueOf(q.get("content_id")));
		}
		StubServer.send(ex, 200, "text/plain; charset=utf-8", String.valueOf(removed));
	}

	/** The site's own collect link: ?userAccount=A&content_id=N -> "true" when the article is now a new favourite. */
	static void addCollect(HttpExchange ex) throws IOException {
		Map<String, String> q = Web.query(ex.getRequestURI().getRawQuery());
		String id = String.valueOf(q.get("content_id"));
		boolean known = false;
		for (String[] f : Web.seed()) {
			known |= "news".equals(f[0]) && f[2].equals(id);
		}
		boolean added = false;
		synchronized (Store.class) {
			if (known && Store.userByAccount(String.valueOf(q.get("userAccount"))) != null) {
				List<String> ids = favouritesOf(q.get("userAccount"));
				added = !ids.contains(id);
				if (added) {
					ids.add(0, id);
				}
			}
		}
		StubServer.send(ex, 200, "text/plain; charset=utf-8", String.valueOf(added));
	}

	private static List<String> favouritesOf(String account) {
		List<String> ids = favourites.get(String.valueOf(account));
		if (ids == null) {
			ids = new ArrayList<String>();
			favourites.put(String.valueOf(account), ids);
		}
		return ids;
	}

	/*
	 * Helpers
	 */

	/** The verified real / company name when there is one, else the nickname. */
	static String displayName(Store.User u) {
		String name = u.userIscheck == 2 ? verifiedName(u, me(u)) : "";
		return name.length() > 0 ? name : u.nickname;
	}

	private static String verifiedName(Store.User u, Me me) {
		return checkString(me, u.type == 0 ? "userName" : u.type == 1 ? "companyName" : "lawyerRealName");
	}

	private static String checkString(Me me, String key) {
		JsonElement e = me.check == null ? null : me.check.get(key);
		return e == null || e.isJsonNull() ? "" : e.getAsString();
	}

	/** The link of the user's latest avatar upload (upLoadFile type 8), "" when none. */
	static String avatar(Store.User u) {
		String link = "";
		int newest = 0;
		for (Orders.StoredFile f : Orders.files.values()) {
			int n = fileNumber(f.name);
			if (f.owner == u.id && "8".equals(f.type) && f.complete() && n > newest) {
				newest = n;
				link = "files/" + f.name;
			}
		}
		return link;
	}

	/** The running number in a stored file name ("f10001_7.png" -> 7). */
	private static int fileNumber(String name) {
		String digits = name.replaceAll("^f\\d+_(\\d+).*$", "$1");
		return digits.matches("\\d+") ? Integer.parseInt(digits) : 0;
	}

	private static boolean isVip(Me me) {
		return me.vipEnd > System.currentTimeMillis();
	}

	private static int scoreSum(Me me, int type) {
		int sum = 0;
		for (Score s : me.scores) {
			if (s.type == type) {
				sum += s.points;
			}
		}
		return sum;
	}

	private static int scoreBalance(Me me) {
		return scoreSum(me, SCORE_EARNED) - scoreSum(me, SCORE_SPENT);
	}

	private static double sum(Me me, int type) {
		double sum = 0;
		for (Transaction t : me.transactions) {
			if (t.type == type) {
				sum += t.cash;
			}
		}
		return sum;
	}

	/** Why the pay password does not pay, or null. */
	private static JsonObject payRefusal(Store.User u, String md5) {
		if (u.payPassword == null) {
			return Soap.fail(NO_PAY_PASSWORD, "您没有设置支付密码");
		}
		if (!u.payPassword.equalsIgnoreCase(md5)) {
			return Soap.fail(WRONG_PAY_PASSWORD, "支付密码不正确");
		}
		return null;
	}

	private static Transaction transaction(int type, String description, String orderSn, double cash, int orderId) {
		Transaction t = new Transaction();
		t.type = type;
		t.description = description;
		t.orderSn = orderSn;
		t.cash = cash;
		t.orderId = orderId;
		t.time = System.currentTimeMillis();
		return t;
	}

	private static Recharge recharge(Store.User u, String channel, double cash) {
		Recharge r = new Recharge();
		r.orderSn = sn("R");
		r.channel = channel;
		r.cash = cash;
		r.time = System.currentTimeMillis();
		me(u).recharges.add(r);
		return r;
	}

	private static String sn(String prefix) {
		return prefix + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + String.format("%04d", nextRecharge++);
	}

	private static Card card(Me me, String id) {
		for (Card c : me.cards) {
			if (String.valueOf(c.id).equals(id)) {
				return c;
			}
		}
		return null;
	}

	/** The rows from startIndex, at most pageSize of them. */
	private static <T> List<T> page(List<T> rows, JsonObject req) {
		int start = (int) integer(req, "startIndex", 0L);
		int size = (int) integer(req, "pageSize", 10L);
		List<T> page = new ArrayList<T>();
		for (int i = Math.max(start, 0); i < rows.size() && page.size() < size; i++) {
			page.add(rows.get(i));
		}
		return page;
	}

	private static int integer(JsonObject req, String key, int missing) {
		return (int) integer(req, key, (long) missing);
	}

	private static long integer(JsonObject req, String key, long missing) {
		try {
			return Long.parseLong(Soap.str(req, key).trim());
		} catch (NumberFormatException e) {
			return missing;
		}
	}

	/** Yuan from text, -1 when it is not a number. */
	private static double amount(String text) {
		try {
			double d = Double.parseDouble(text.trim());
			return Double.isNaN(d) || Double.isInfinite(d) ? -1 : d;
		} catch (NumberFormatException e) {
			return -1;
		}
	}

	private static JsonObject wrap(String key, JsonObject value) {
		JsonObject o = new JsonObject();
		o.add(key, value);
		return o;
	}

	/** Adds the text the app shows after a success. */
	private static JsonObject message(JsonObject reply, String text) {
		reply.addProperty("errorMessage", text);
		return reply;
	}

	/** {id, parent id, name, type} of the region, or null. */
	static String[] region(int id) {
		try {
			for (String line : Files.readAllLines(REGIONS.toPath(), StandardCharsets.UTF_8)) {
				String[] f = line.split("\t");
				if (!line.startsWith("#") && f[0].equals(String.valueOf(id))) {
					return f;
				}
			}
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		return null;
	}

	private static String regionName(int id) {
		String[] r = region(id);
		return r == null ? "" : r[2];
	}
}
