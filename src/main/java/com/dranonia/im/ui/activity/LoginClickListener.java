/*
 * Checks the login form on click. An empty or whitespace-only name or password shows a toast and
 * stops. Otherwise the keyboard is hidden and a LoginCheckTask runs on the default thread pool,
 * where it checks the network before login.
 */
package com.dranonia.im.ui.activity;

import android.text.TextUtils;
import android.view.View;

import com.dranonia.fabao.publics.threadpool.ThreadPoolManager;
import com.dranonia.fabao.publics.util.ToastUtil;
import com.dranonia.im.fabao.R;

/**
 * 登录按钮监听
 * 
 */
class LoginClickListener implements View.OnClickListener {
	final LoginActivity activity;
	
	LoginClickListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Reset first, so BackKeyListener treats the next Delete press in the password field as a
		// first press again.
		activity.deleteKeyPressed = false; // 重置删除键状态
		if (TextUtils.isEmpty(activity.loginNameView.getText().toString().trim())) {
			ToastUtil.show2(activity, activity.getString(R.string.login_name_p));
			return;
		}
		if (TextUtils.isEmpty(activity.passwordView.getText().toString().trim())) {
			ToastUtil.show2(activity, activity.getString(R.string.login_password));
			return;
		}
		// 隐藏键盘
		activity.inputManager.hideSoftInputFromWindow(activity.passwordView.getWindowToken(), 0);
		// 开始登录
		ThreadPoolManager.getDefaultPool().execute(new LoginCheckTask(this));
	}
}
