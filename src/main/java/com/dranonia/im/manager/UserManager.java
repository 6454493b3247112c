/*
 * Holds the logged-in profile and its token in memory and falls back to a guest profile, so
 * getLoginUser never returns null. While no profile is held, each call retries loading it from the
 * database once that database is open; setLoginUser and logout replace or clear the profile
 * directly. The getters with other names all read the same state.
 */
package com.dranonia.im.manager;

import com.dranonia.im.DB.DbInterface;
import com.dranonia.im.DB.entity.UserEntity;
import com.dranonia.im.DB.sp.AccountPreferences;

/**
 * 当前用户：已登录用户的资料与令牌；未登录时是所选类型的游客
 */
public class UserManager {

	private static UserManager instance = new UserManager();

	private UserEntity loginUser;
	private final UserEntity guest = new UserEntity();
	private String token;

	public static UserManager getInstance() {
		return instance;
	}

	private UserManager() {
		// The guest starts with user type 0 until setUserType changes it.
		guest.setUserType((short) 0);
	}

	/**
	 * The saved account's profile is read from its database once that database is open; an account
	 * saved without its password is logged out.
	 */
	public UserEntity getLoginUser() {
		if (loginUser == null && DbInterface.getInstance().isInit()) {
			AccountPreferences.LoginAccount account = AccountPreferences.getInstance().getLoginAccount();
			// An account stored without a password is not loaded, so the guest keeps being
			// returned.
			if (account != null && account.getPassword() != null) {
				loginUser = DbInterface.getInstance().getUserPersonal(account.getUserId());
			}
		}
		// The guest object is shared and final, so type changes made on it persist across calls.
		return loginUser != null ? loginUser : guest;
	}

	public UserEntity getCurrentUser() {
		return getLoginUser();
	}

	public UserEntity getUser() {
		return getLoginUser();
	}

	public void setLoginUser(UserEntity user, String token) {
		this.loginUser = user;
		this.token = token;
	}

	public void logout() {
		// After clearing, the next getLoginUser loads the profile again if an account with a
		// password is still stored.
		loginUser = null;
		token = null;
	}

	public String getUserToken() {
		return token;
	}

	public String getToken() {
		return token;
	}

	public String getFabaoId() {
		return getLoginUser().getFabaoId();
	}

	/** 游客浏览时选择的用户类型 */
	public void setUserType(int type) {
		// Narrowed to short: a value outside that range wraps, so 65537 becomes 1.
		guest.setUserType((short) type);
	}
}
