/*
 * Handles the message for a finished thumbnail download by recording its path and putting the
 * image on previewButton.
 */
package com.dranonia.fabao.me.activity;

import android.os.Handler;
import android.os.Message;

import com.dranonia.fabao.me.helper.MeHelper;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Stores the image path from the message in <code>MemberAuthenticateActivity.pendingText</code> and shows it.
 */
class AuthImageUpdateHandler extends Handler {
	final MemberAuthenticateActivity activity;
	
	AuthImageUpdateHandler(MemberAuthenticateActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void handleMessage(Message msg) {
		activity.pendingText = msg.getData().getString("imgPath");
		ImageLoader.getInstance().displayImage("file:///" + activity.pendingText, activity.previewButton,
				MeHelper.createMessageImageOptions());
		// The click binding is refreshed only after pendingText holds the new path, because the
		// zoom flow reads pendingText when the original is not cached.
		activity.bindPreviewClick();
	}
}
