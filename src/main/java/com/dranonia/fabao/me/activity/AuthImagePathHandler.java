/*
 * Receives the message that carries a downloaded original image path under "imgPath". It shows
 * that file in zoomImageView, dismisses any open waitDialog, and sets sendingFlag so later taps in
 * AuthImageClickListener only swap views.
 */
package com.dranonia.fabao.me.activity;

import android.os.Handler;
import android.os.Message;

import com.dranonia.fabao.me.helper.MeHelper;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Shows the loaded image and marks it as available.
 */
class AuthImagePathHandler extends Handler {
	final MemberAuthenticateActivity activity;
	AuthImagePathHandler(MemberAuthenticateActivity activity) {
		this.activity = activity;
	}
	
	@Override
    public void handleMessage(Message msg) {
		String imgPathPrefix = "file:///";
		String imgPath = msg.getData().getString("imgPath");
		ImageLoader.getInstance().displayImage(imgPathPrefix + imgPath, activity.zoomImageView, MeHelper.createMessageImageOptions());
		// The null check covers paths where no progress dialog was opened before the message
		// arrived.
		if (activity.waitDialog != null) {
			activity.waitDialog.dismiss();
		}
		activity.sendingFlag = true;
    }
}
