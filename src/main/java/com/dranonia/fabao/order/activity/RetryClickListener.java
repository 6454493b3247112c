package com.dranonia.fabao.order.activity;

import android.view.View;

import com.dranonia.core.app.AppState;

class RetryClickListener implements View.OnClickListener {
	final OrderDetailsActivity activity;

	RetryClickListener(OrderDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// uploadIndex is reset to -1 before the upload dialog retries.
		AppState.uploadIndex = -1;
		activity.uploadDialog.retry();
	}
}
