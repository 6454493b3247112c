/*
 * Handles a message for the lawyer photo. The photo click binding is always refreshed, and only
 * for what == 10 is the imgPath entry saved in lawyerTitle and shown in photoView.
 */
package com.dranonia.fabao.me.activity;

import android.os.Handler;
import android.os.Message;

import com.dranonia.fabao.me.helper.MeHelper;
import com.nostra13.universalimageloader.core.ImageLoader;

class AuthPhotoHandler extends Handler {

	final MeLawyerAnthenticateActivity activity;

	AuthPhotoHandler(MeLawyerAnthenticateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.bindPhotoClick();
		if (msg.what == 10) {
			activity.lawyerTitle = msg.getData().getString("imgPath");
			ImageLoader.getInstance().displayImage("file:///" + activity.lawyerTitle, activity.photoView, MeHelper.createMessageImageOptions());
		}
	}
}
