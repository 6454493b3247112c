/*
 * Click handler for the title bar's back icon that finishes the hosting order screen.
 */
package com.dranonia.fabao.order.fragment;

import android.view.View;

class OrderNewBackClickListener implements View.OnClickListener {
	final OrderNewFragment fragment;

	OrderNewBackClickListener(OrderNewFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.finish();
	}
}
