package stub;

import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

/**
 * Stand-in server state shared by the web service and the IM server: users, their login tokens
 * and the SMS codes sent to phones. SOAP actions run while holding the Store class lock.
 */
public class Store {

	public static class User {
		/** userUid, from 10001 up */
		public int id;
		/** the account ("fabao id"): the app shows the user id as the fabao id and invite code */
		public String account;
		public String phone;
		/** MD5 hex of the login password */
		public String password;
		/** MD5 hex of the pay password, null while none is set */
		public String payPassword;
		/** 0 person, 1 company, 2 lawyer, 3 other */
		public int type;
		public String nickname;
		/** issued at register and login, null before */
		public String token;
		/** account of the inviting user, "" when none */
		public String inviter = "";
		/** wallet balance in yuan */
		public double cash;
		/** verification (userIscheck / isCheck "mine"): 0 none, 1 under review, 2 verified, 3 refused */
		public int userIscheck;
	}

	private static final List<User> users = new ArrayList<User>();
	/** phone + "/" + codeType -> code */
	private static final Map<String, String> smsCodes = new HashMap<String, String>();
	/** phone -> last code sent to it */
	private static final Map<String, String> lastSms = new HashMap<String, String>();
	private static final Random random = new SecureRandom();
	private static int nextId = 10001;

	/** Creates a user; nickname null gives a default one. */
	public static synchronized User addUser(String phone, String md5Password, int type, String nickname) {
		User u = new User();
		u.id = nextId++;
		u.account = String.valueOf(u.id);
		u.phone = phone;
		u.password = md5Password.toLowerCase();
		u.type = type;
		u.nickname = nickname != null ? nickname
				: "用户" + (phone.length() > 4 ? phone.substring(phone.length() - 4) : phone);
		users.add(u);
		return u;
	}

	/** The user whose account or phone is given and whose password matches, or null. */
	public static synchronized User checkLogin(String accountOrPhone, String md5Password) {
		for (User u : users) {
			if ((accountOrPhone.equals(u.account) || accountOrPhone.equals(u.phone))
					&& passwordMatches(u.password, md5Password)) {
				return u;
			}
		}
		return null;
	}

	/** True when given is the stored MD5 hex, or the plain text of it. */
	public static boolean passwordMatches(String storedMd5, String given) {
		if (storedMd5 == null || given == null) {
			return false;
		}
		return storedMd5.equalsIgnoreCase(given) || storedMd5.equalsIgnoreCase(md5(given));
	}

	/** Gives the user a new token; the old one stops working. */
	public static synchronized String issueToken(User u) {
		u.token = UUID.randomUUID().toString().replace("-", "");
		return u.token;
	}

	public static synchronized User userByToken(String token) {
		if (token == null || token.length() == 0) {
			return null;
		}
		for (User u : users) {
			if (token.equals(u.token)) {
				return u;
			}
		}
		return null;
	}

	public static synchronized User userById(int id) {
		for (User u : users) {
			if (u.id == id) {
				return u;
			}
		}
		return null;
	}

	/** A copy of the users, oldest first. */
	public static synchronized List<User> allUsers() {
		return new ArrayList<User>(users);
	}

	public static synchronized User userByPhone(String phone) {
		for (User u : users) {
			if (u.phone.equals(phone)) {
				return u;
			}
		}
		return null;
	}

	public static synchronized User userByAccount(String account) {
		for (User u : users) {
			if (u.account.equals(account)) {
				return u;
			}
		}
		return null;
	}

	/** Makes a new 6-digit code for the phone and code type and "sends" it (prints it). */
	public static synchronized String sendSms(String phone, String codeType) {
		String code = String.format("%06d", random.nextInt(1000000));
		smsCodes.put(phone + "/" + codeType, code);
		lastSms.put(phone, code);
		System.out.println("SMS to " + phone + ": " + code);
		return code;
	}

	public static synchronized boolean checkSms(String phone, String codeType, String code) {
		String sent = smsCodes.get(phone + "/" + codeType);
		return sent != null && sent.equals(code);
	}

	/** A code works once: the action that it unlocks uses it up. */
	public static synchronized void useSms(String phone, String codeType) {
		smsCodes.remove(phone + "/" + codeType);
	}

	/** For tests: the last code sent to the phone, or null. */
	public static synchronized String lastSmsCode(String phone) {
		return lastSms.get(phone);
	}

	public static String md5(String text) {
		try {
			byte[] d = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : d) {
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
