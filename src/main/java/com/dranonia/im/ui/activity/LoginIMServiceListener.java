/*
 * When the service connects, stores the IMService and puts the saved login identity back into the
 * form. If a password was saved, the field shows a placeholder. With autoLogin on, the method then
 * returns without showLoginPage, first calling loginWithIdentity unless autoLoginBlocked is set.
 * Every other path ends in showLoginPage, including a null service, missing managers and an
 * exception.
 */
package com.dranonia.im.ui.activity;

import android.text.TextUtils;

import com.dranonia.fabao.publics.util.LogUtil;
import com.dranonia.im.DB.sp.AccountPreferences;
import com.dranonia.im.imservice.connect.ConnectionManager;
import com.dranonia.im.imservice.support.EventRegistrar;

/**
 * Description:登录界面所需的IMServiceListener<br>
 * 
 */
class LoginIMServiceListener extends EventRegistrar {
	
	final LoginActivity activity;
	
	LoginIMServiceListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onIMServiceDisconnected() {
	}

	@Override
	public void onIMServiceConnected() {
		LogUtil.verbose("login#onIMServiceConnected");
		// check if login, if already login {redirect, else show login UI to user}
		activity.imService = activity.imServiceConnector.getIMService();
		try {
			if (activity.imService != null) {
				ConnectionManager loginManager = activity.imService.getLoginManager();
				AccountPreferences loginSp = activity.imService.getLoginSp();
				if (loginManager != null && loginSp != null) {
					// load identity
					AccountPreferences.LoginAccount identity = loginSp.getLoginIdentity();
					if (identity != null) {
						activity.loginNameView.setText(identity.getLoginName()); // 初始化显示APP登录名
						if (!TextUtils.isEmpty(identity.getPassword())) {
							// 需要显示的是占位符
							activity.passwordView.setText("************");
							if (activity.autoLogin) {
								// 自动登录开启
								// 直接登录用户之前的状态
								if (!activity.autoLoginBlocked) {
									activity.loginWithIdentity(identity);
								}
								
								// Returns even when login is blocked, so this path never shows the
								// login page.
								return;
							}
						}
					}
				} else {
					LogUtil.validateNotEmpty("loginManager is null or loginSp is null", "loginManager is null or loginSp is null LoginActivity 91");
				}
			}
			
			activity.showLoginPage();
		} catch (Exception e) {
			// Any failure while loading the identity still shows the login page.
			LogUtil.error("loadIdentity failed");
			activity.showLoginPage();
		}
		
	}
}
