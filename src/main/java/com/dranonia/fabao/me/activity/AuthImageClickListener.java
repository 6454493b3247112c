/*
 * Responds to a tap on the certificate preview by showing a larger image in zoomImageView on top
 * of previewLayout. If an original is cached under "orgTempImg" and sendingFlag is set, it only
 * swaps visibility. If the original is cached without the flag, it loads the cached file. If
 * nothing is cached, it shows a progress dialog and the pendingText thumbnail, then requests the
 * original through checkHandler. In every case except the early return it then installs
 * AuthImageToggleListener to switch back.
 */
package com.dranonia.fabao.me.activity;

import android.view.View;
import android.widget.LinearLayout;

import com.dranonia.fabao.me.request.ImageUploader;
import com.dranonia.fabao.me.helper.DisplayOptionsFactory;
import com.dranonia.fabao.me.helper.MeHelper;
import com.dranonia.fabao.publics.util.PathManager;
import com.dranonia.im.fabao.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;

/**
 * Displays original image.
 */
class AuthImageClickListener implements View.OnClickListener {
	final MemberAuthenticateActivity activity;
	
	AuthImageClickListener(MemberAuthenticateActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
			String parentFilePath = PathManager.getInstance().getOrderFilePath("orgTempImg");
				File existsFile = new File(parentFilePath + File.separator + activity.tag);
				if (existsFile.exists()) {
					// sendingFlag is set by AuthImagePathHandler once an original is displayed, so
					// the view already holds the image and no reload is needed.
					if (activity.sendingFlag) {
						activity.previewLayout.setVisibility(View.INVISIBLE);
						activity.zoomImageView.setVisibility(View.VISIBLE);
						return;
					}
					ImageLoader.getInstance().displayImage("file:///" + existsFile.getAbsolutePath(), activity.zoomImageView);
				} else {
					// The dialog is kept on the activity because AuthImagePathHandler dismisses
					// waitDialog when the image path message arrives.
					activity.waitDialog = new MeHelper().showProgressDialog(activity);
					ImageLoader.getInstance().displayImage("file:///" + activity.pendingText, activity.zoomImageView, new DisplayOptionsFactory().buildOptions());
					new ImageUploader().uploadImage(activity, activity.tag,
							"5",
							5, activity.checkHandler, "0", "orgTempImg");
				}
				// previewLayout is looked up here, so AuthImageToggleListener, which reads it,
				// works only after this method has run once.
				activity.previewLayout = (LinearLayout) activity.findViewById(R.id.auth_layout);
				activity.previewLayout.setVisibility(View.INVISIBLE);
				activity.zoomImageView.setVisibility(View.VISIBLE);
				activity.zoomImageView.setOnClickListener(new AuthImageToggleListener(this));
	}
}
