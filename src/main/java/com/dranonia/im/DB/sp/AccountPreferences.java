package com.dranonia.im.DB.sp;

import android.content.Context;
import android.content.SharedPreferences;

import com.dranonia.im.application.IMApplication;

/**
 * The saved login account (login name, password, user id, token) in the app's shared
 * preferences. The saved account is read as login account, login identity or account alike.
 */
public class AccountPreferences {

	private static final String FILE_NAME = "login_account";
	private static final String KEY_LOGIN_NAME = "loginName";
	private static final String KEY_PASSWORD = "password";
	private static final String KEY_USER_ID = "userId";
	private static final String KEY_TOKEN = "token";

	private static AccountPreferences instance = null;
	private SharedPreferences sharedPreferences;

	private AccountPreferences(Context context) {
		sharedPreferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
	}

	public static AccountPreferences getInstance() {
		if (instance == null) {
			synchronized (AccountPreferences.class) {
				if (instance == null) {
					instance = new AccountPreferences(IMApplication.getContext());
				}
			}
		}
		return instance;
	}

	/**
	 * Replaces the saved account. A null password removes the saved one, which turns auto login
	 * off.
	 */
	public void saveAccount(String loginName, String password, int userId) {
		sharedPreferences.edit().putString(KEY_LOGIN_NAME, loginName)
				.putString(KEY_PASSWORD, password).putInt(KEY_USER_ID, userId).commit();
	}

	/**
	 * Replaces user id, password and token and keeps the saved login name.
	 */
	public void saveCredentials(int userId, String password, String token) {
		sharedPreferences.edit().putInt(KEY_USER_ID, userId).putString(KEY_PASSWORD, password)
				.putString(KEY_TOKEN, token).commit();
	}

	/**
	 * @return the saved account, or null when none was ever saved
	 */
	public LoginAccount getLoginAccount() {
		if (!sharedPreferences.contains(KEY_USER_ID)) {
			return null;
		}
		return new LoginAccount(sharedPreferences.getString(KEY_LOGIN_NAME, null),
				sharedPreferences.getString(KEY_PASSWORD, null),
				sharedPreferences.getInt(KEY_USER_ID, 0));
	}

	public LoginAccount getLoginIdentity() {
		return getLoginAccount();
	}

	public LoginAccount getAccount() {
		return getLoginAccount();
	}

	/**
	 * A saved account; the login name is also read as user name.
	 */
	public static class LoginAccount {

		private final String loginName;
		private final String password;
		private final int userId;

		public LoginAccount(String loginName, String password, int userId) {
			this.loginName = loginName;
			this.password = password;
			this.userId = userId;
		}

		public String getLoginName() {
			return loginName;
		}

		public String getUserName() {
			return loginName;
		}

		public String getPassword() {
			return password;
		}

		public int getUserId() {
			return userId;
		}
	}
}
