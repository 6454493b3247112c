package com.dranonia.fabao.home.view;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
	public FinishClickListener(MyImageView activity) {
		this.activity = activity;
	}

	public void onClick(View v) {
		// Goes through MyImageView.finish, which also resets AppState.requestsEnabled.
		activity.finish();
	}

	MyImageView activity;
}
