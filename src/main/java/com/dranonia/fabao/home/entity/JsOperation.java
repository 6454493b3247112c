/*
 * Exposes methods that page JavaScript in a WebView can call through @JavascriptInterface: fetch
 * the logged-in user's id, open the login screen, and show a share dialog. Each method logs a tag
 * first, then delegates to the login config, the user manager or the share implementation, using
 * the Activity given to the constructor.
 */
package com.dranonia.fabao.home.entity;

import android.app.Activity;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import cn.sharesdk.ShareApiImpl;

import com.dranonia.fabao.publics.util.LogUtil;
import com.dranonia.im.config.UserLoginConfig;
import com.dranonia.im.manager.UserManager;

/**
 * 交互类
 */

public class JsOperation {

	WebView webView;
	Activity mActivity;

	public JsOperation(Activity mActivity, WebView webView) {
		this.webView = webView;
		this.mActivity = mActivity;
	};

	/**
	 * 获取当前用户id
	 * 
	 * @return
	 */
	@JavascriptInterface
	public String getUserUid() {
		// Stays null when no account is saved, so the page receives null instead of an id;
		// otherwise the numeric id becomes a string by concatenation.
		String userUid = null;
		if (UserLoginConfig.getInstance().hasSavedAccount()) {
			LogUtil.validateNotEmpty("JsPoeration", "登录");
			userUid = UserManager.getInstance().getLoginUser().getUserId() + "";
		} else {
			LogUtil.validateNotEmpty("JsPoeration", "未登录");
		}

		return userUid;
	}

	/**
	 * 没登录跳转登录
	 */
	@JavascriptInterface
	public void showLogin() {
		LogUtil.validateNotEmpty("JsPoeration", "跳转登录");
		UserLoginConfig.getInstance().startLoginActivity(mActivity);
	}

	/**
	 * 分享
	 */
	@JavascriptInterface
	public void shar(String url, String img, String str, String title) {
		LogUtil.validateNotEmpty("JsPoeration", "分享");
		// The share call takes the text third and the image fourth, unlike this method's own
		// parameter order.
		new ShareApiImpl().showShare(mActivity, url, str, img, title);
	}

}
