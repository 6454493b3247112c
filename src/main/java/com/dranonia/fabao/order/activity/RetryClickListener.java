package com.dranonia.fabao.order.activity;

import android.view.View;

import com.dranonia.net.app.AppState;

class RetryClickListener implements View.OnClickListener {
	final OrderDetailsActivity activity;

	RetryClickListener(OrderDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// currentCount -1 stops the chunks still to be sent; the dialog then closes.
		AppState.currentCount = -1;
		activity.uploadDialog.dismiss();
	}
}
