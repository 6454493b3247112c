package stub;

import com.google.gson.JsonObject;

/**
 * Stand-in web service actions for accounts: SMS codes, registration, and the password checks and
 * resets behind a code. SMS code types: "1" register, "2" own phone, "3" forgotten password,
 * "4" new phone.
 */
public class Accounts {

	static final int BAD_PHONE = 1001001;
	static final int PHONE_TAKEN = 1001002;
	static final int PHONE_UNKNOWN = 1001003;
	static final int BAD_CODE = 1001004;
	static final int BAD_PASSWORD = 1001005;
	static final int BAD_INVITER = 1001006;
	static final int BAD_REQUEST = 1001007;

	/** {userPhone, codeType} -> {userPhone}; the code itself goes out only as the "SMS". */
	public static JsonObject smsTempletRespose(JsonObject req) {
		String phone = Soap.str(req, "userPhone");
		String codeType = Soap.str(req, "codeType");
		if (!phone.matches("\\d{11}")) {
			return Soap.fail(BAD_PHONE, "请输入正确的手机号码");
		}
		boolean registered = Store.userByPhone(phone) != null;
		if ("1".equals(codeType) || "4".equals(codeType)) {
			if (registered) {
				return Soap.fail(PHONE_TAKEN, "该手机号已注册");
			}
		} else if ("2".equals(codeType) || "3".equals(codeType)) {
			if (!registered) {
				return Soap.fail(PHONE_UNKNOWN, "该手机号尚未注册");
			}
		} else {
			return Soap.fail(BAD_REQUEST, "验证码类型错误");
		}
		Store.sendSms(phone, codeType);
		JsonObject result = new JsonObject();
		result.addProperty("userPhone", phone);
		return Soap.ok(result);
	}

	/** {userType, userPhone, userPassword (MD5), validate, inviter, ...} -> {userAccount}. */
	public static JsonObject registerUserRespose(JsonObject req) {
		String phone = Soap.str(req, "userPhone");
		String password = Soap.str(req, "userPassword");
		String inviter = Soap.str(req, "inviter");
		String userType = Soap.str(req, "userType");
		if (!userType.matches("[0-3]")) {
			return Soap.fail(BAD_REQUEST, "请选择用户类型");
		}
		if (!phone.matches("\\d{11}")) {
			return Soap.fail(BAD_PHONE, "请输入正确的手机号码");
		}
		if (Store.userByPhone(phone) != null) {
			return Soap.fail(PHONE_TAKEN, "该手机号已注册");
		}
		if (password.length() == 0) {
			return Soap.fail(BAD_PASSWORD, "请设置登录密码");
		}
		if (!Store.checkSms(phone, "1", Soap.str(req, "validate"))) {
			return Soap.fail(BAD_CODE, "验证码错误");
		}
		Store.User invitedBy = null;
		if (inviter.length() > 0) {
			invitedBy = Store.userByAccount(inviter);
			if (invitedBy == null) {
				return Soap.fail(BAD_INVITER, "邀请码不存在");
			}
		}
		Store.useSms(phone, "1");
		Store.User u = Store.addUser(phone, password, Integer.parseInt(userType), null);
		if (invitedBy != null) {
			u.inviter = invitedBy.account;
		}
		Store.issueToken(u);
		JsonObject result = new JsonObject();
		result.addProperty("userAccount", u.account);
		return Soap.ok(result);
	}

	/**
	 * {optType 1, phoneNum, verification} (forgotten login password) or {optType 3, userToken,
	 * phoneNum, verification, loginPassword} (forgotten pay password) -> {userAccount}. The code
	 * stays valid for the lostPasword that follows.
	 */
	public static JsonObject paswordVerify(JsonObject req) {
		JsonObject refused = refusal(req);
		if (refused != null) {
			return refused;
		}
		Store.User u = ownerOf(req);
		JsonObject result = new JsonObject();
		result.addProperty("userAccount", u.account);
		return Soap.ok(result);
	}

	/**
	 * {optType 1, phoneNum, verification, password (MD5)} sets the login password;
	 * {optType 3, userToken, phoneNum, verification, loginPassword, password (MD5)} sets the pay
	 * password. -> {userAccount}.
	 */
	public static JsonObject lostPasword(JsonObject req) {
		String password = Soap.str(req, "password");
		if (password.length() == 0) {
			return Soap.fail(BAD_PASSWORD, "请输入新密码");
		}
		JsonObject refused = refusal(req);
		if (refused != null) {
			return refused;
		}
		Store.User u = ownerOf(req);
		if ("1".equals(Soap.str(req, "optType"))) {
			u.password = password.toLowerCase();
		} else {
			u.payPassword = password.toLowerCase();
		}
		Store.useSms(u.phone, "3");
		JsonObject result = new JsonObject();
		result.addProperty("userAccount", u.account);
		return Soap.ok(result);
	}

	/** The user a forgotten-password request is about: the token's user for optType 3, else the phone's. */
	private static Store.User ownerOf(JsonObject req) {
		return "3".equals(Soap.str(req, "optType")) ? Soap.user(req) : Store.userByPhone(Soap.str(req, "phoneNum"));
	}

	/** Why a forgotten-password request is refused, or null when it passes. */
	private static JsonObject refusal(JsonObject req) {
		String optType = Soap.str(req, "optType");
		String phone = Soap.str(req, "phoneNum");
		if (!"1".equals(optType) && !"3".equals(optType)) {
			return Soap.fail(BAD_REQUEST, "操作类型错误");
		}
		Store.User u = ownerOf(req);
		if (u == null) {
			return "3".equals(optType) ? Soap.notLoggedIn() : Soap.fail(PHONE_UNKNOWN, "该手机号尚未注册");
		}
		if ("3".equals(optType)) {
			if (!phone.equals(u.phone)) {
				return Soap.fail(BAD_PHONE, "该手机号不是您绑定的手机号");
			}
			if (!Store.passwordMatches(u.password, Soap.str(req, "loginPassword"))) {
				return Soap.fail(BAD_PASSWORD, "登录密码错误");
			}
		}
		if (!Store.checkSms(phone, "3", Soap.str(req, "verification"))) {
			return Soap.fail(BAD_CODE, "验证码错误");
		}
		return null;
	}
}
