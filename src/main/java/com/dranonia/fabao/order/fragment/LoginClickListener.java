/*
 * Click handler that reloads the fragment's orders once a saved account has finished logging in,
 * or shows a toast while that login is still pending. Without a saved account the click does
 * nothing.
 */
package com.dranonia.fabao.order.fragment;

import android.view.View;

import com.dranonia.fabao.publics.util.ToastUtil;
import com.dranonia.im.config.UserLoginConfig;

class LoginClickListener implements View.OnClickListener {
	final OrderOngoingNewFragment fragment;
	LoginClickListener(OrderOngoingNewFragment fragment) {
		this.fragment = fragment;
	}
	@Override
	public void onClick(View v) {
		// 已经登录
		if (UserLoginConfig.getInstance().hasSavedAccount()) {
			// 正在登录
			if (UserLoginConfig.getInstance().isPending()) {
				ToastUtil.show2(fragment.getActivity(), "\u6b63\u5728\u767b\u5f55\u4e2d...");
			} else { // 登录完成
				fragment.loadOrders(true);
			}
		}
	}
};
