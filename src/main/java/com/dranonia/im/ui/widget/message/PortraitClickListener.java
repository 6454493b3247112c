/*
 * Opens the profile screen for one sender. The id given at construction goes into the
 * USERINFO_PEERID extra, and the activity is started from the bubble view's own context.
 */
package com.dranonia.im.ui.widget.message;

import android.content.Intent;
import android.view.View;

import com.dranonia.im.ui.activity.UserInfoDetailActivity;

/**
 * A tap on a sender's portrait opens that user's profile.
 */
class PortraitClickListener implements View.OnClickListener {

	final BaseMsgRenderView renderView;
	private final int senderId;

	PortraitClickListener(BaseMsgRenderView renderView, int senderId) {
		this.renderView = renderView;
		this.senderId = senderId;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(renderView.getContext(), UserInfoDetailActivity.class);
		intent.putExtra("USERINFO_PEERID", senderId);
		renderView.getContext().startActivity(intent);
	}
}
