/*
 * Click handler that asks the server for the completed-orders list again when a saved account
 * exists, or shows a "logging in" toast while that login is still pending.
 */
package com.dranonia.fabao.order.fragment;

import android.view.View;

import com.dranonia.fabao.publics.util.ToastUtil;
import com.dranonia.im.config.UserLoginConfig;

class OrderCompletedClickListener implements View.OnClickListener {
	final OrderCompletedNewFragment fragment;

	OrderCompletedClickListener(OrderCompletedNewFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		if (UserLoginConfig.getInstance().hasSavedAccount()) {
			if (UserLoginConfig.getInstance().isPending()) {
				ToastUtil.show2(fragment.getActivity(), "正在登录中...");
			} else {
				fragment.requestOrders(true);
			}
		}
	}
}
