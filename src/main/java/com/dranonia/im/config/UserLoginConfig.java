package com.dranonia.im.config;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.dranonia.fabao.home.activity.LoginFabaoActivity;
import com.dranonia.im.DB.sp.AccountPreferences;

/**
 * Login state of the app: whether an account is logged in (a saved account with its password;
 * logging out clears the password), whether a login is under way, and the login screen.
 */
public class UserLoginConfig {

	/** 未登录 */
	public static final int STATE_NONE = 0;
	/** 已登录 */
	public static final int STATE_LOGGED_IN = 1;
	/** 正在登录 */
	public static final int STATE_LOGGING_IN = 2;
	/** 登录失败 */
	public static final int STATE_FAILED = 3;

	private static UserLoginConfig instance;

	private boolean pending;
	private int loginState = STATE_NONE;

	public static synchronized UserLoginConfig getInstance() {
		if (instance == null) {
			instance = new UserLoginConfig();
		}
		return instance;
	}

	/**
	 * Forgets the in-memory state (pending login, login state).
	 */
	public static synchronized void resetInstance() {
		instance = null;
	}

	public boolean hasSavedAccount() {
		AccountPreferences.LoginAccount account = AccountPreferences.getInstance().getLoginAccount();
		return account != null && !TextUtils.isEmpty(account.getLoginName())
				&& !TextUtils.isEmpty(account.getPassword());
	}

	public boolean isPending() {
		return pending;
	}

	public void setPending(boolean pending) {
		this.pending = pending;
	}

	public void setLoginState(int loginState) {
		this.loginState = loginState;
	}

	public void startLoginActivity(Context context) {
		Intent intent = new Intent(context, LoginFabaoActivity.class);
		if (!(context instanceof Activity)) {
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		context.startActivity(intent);
	}
}
