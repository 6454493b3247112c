/*
 * Handler that reloads the activity's list fragments when any message arrives, ignoring the
 * message content. It picks them by pendingTab: 0 reloads ongoing, 1 reloads completed, any other
 * value reloads both, and it skips any fragment that was not found.
 */
package com.dranonia.fabao.order.fragment;

import android.os.Handler;
import android.os.Message;

class OrderNewHandler extends Handler {
	final OrderNewFragment fragment;

	OrderNewHandler(OrderNewFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		if (fragment.pendingTab == 0) {
			if (fragment.ongoingFragment != null) fragment.ongoingFragment.reload();
		} else if (fragment.pendingTab == 1) {
			if (fragment.completedFragment != null) fragment.completedFragment.reload();
		} else {
			if (fragment.ongoingFragment != null) fragment.ongoingFragment.reload();
			if (fragment.completedFragment != null) fragment.completedFragment.reload();
		}
	}
}
