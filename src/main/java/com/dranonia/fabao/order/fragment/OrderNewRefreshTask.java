/*
 * Runnable that sends a message with what set to 1 to the activity's handler, which then does the
 * reload.
 */
package com.dranonia.fabao.order.fragment;

import android.os.Message;

class OrderNewRefreshTask implements Runnable {
	final OrderNewFragment fragment;

	OrderNewRefreshTask(OrderNewFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		Message msg = new Message();
		msg.what = 1;
		fragment.handler.sendMessage(msg);
	}
}
