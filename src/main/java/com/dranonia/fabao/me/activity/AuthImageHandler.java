/*
 * Receives the image-ready message on the certificate preview path. It dismisses the loading
 * dialog if it is showing and displays the local file named by the message's imgPath entry in
 * zoomImageView. It then sets isUploading, so the next certificate tap only swaps visibility
 * instead of reloading.
 */
package com.dranonia.fabao.me.activity;

import android.os.Handler;
import android.os.Message;

import com.dranonia.fabao.me.helper.MeHelper;
import com.nostra13.universalimageloader.core.ImageLoader;

class AuthImageHandler extends Handler {

	final MeLawyerAnthenticateActivity activity;

	AuthImageHandler(MeLawyerAnthenticateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (activity.loadingDialog != null && activity.loadingDialog.isShowing()) {
			activity.loadingDialog.dismiss();
		}
		String imagePath = msg.getData().getString("imgPath");
		ImageLoader.getInstance().displayImage("file:///" + imagePath, activity.zoomImageView, MeHelper.createMessageImageOptions());
		activity.isUploading = true;
	}
}
