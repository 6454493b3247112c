/*
 * Opens the protocol page in FabaoNewActivity when the view is clicked. The page address goes in
 * the "url" extra, and the host MeAboutActivity starts the intent with its flag set to false.
 */
package com.dranonia.fabao.me.activity;

import android.content.Intent;
import android.view.View;

import com.dranonia.fabao.home.entity.FabaoNewActivity;

class AboutProtocolClickListener
		implements
			View.OnClickListener {
	final MeAboutActivity activity;

	AboutProtocolClickListener(MeAboutActivity activity1) {
		super();
		activity = activity1;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(activity,
				FabaoNewActivity.class);
		intent.putExtra("url", "http://api.service.example/protocol.html");
		activity.startActivityAndMaybeFinish(intent, false);
	}
}
