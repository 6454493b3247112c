/*
 * Opens a full-screen preview of the lawyer certificate image. It first looks for a cached copy
 * named photoUrl in the orgTempImg directory. If that copy exists and a preview was already loaded
 * (isUploading), it only swaps visibility; otherwise it shows the cached file. Without a cached
 * copy, it shows a progress dialog, displays the lawyerTitle file in the meantime and calls
 * uploadImage for photoUrl with orgTempImg and uiHandler as receiver. Both non-early paths then
 * hide the form, show the zoom view and give it a close listener.
 */
package com.dranonia.fabao.me.activity;

import android.view.View;
import android.widget.LinearLayout;

import com.dranonia.fabao.me.helper.DisplayOptionsFactory;
import com.dranonia.fabao.me.helper.MeHelper;
import com.dranonia.fabao.me.request.ImageUploader;
import com.dranonia.fabao.publics.util.PathManager;
import com.dranonia.im.fabao.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;

class CertImageClickListener implements View.OnClickListener {

	final MeLawyerAnthenticateActivity activity;

	CertImageClickListener(MeLawyerAnthenticateActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(final View v) {
		String path = PathManager.getInstance().getOrderFilePath("orgTempImg");
		File imageFile = new File(path + File.separator + activity.photoUrl);
		if (imageFile.exists()) {
			if (activity.isUploading) {
				activity.contentLayout.setVisibility(View.INVISIBLE);
				activity.zoomImageView.setVisibility(View.VISIBLE);
				// This early return skips re-fetching contentLayout and re-installing the close
				// listener, relying on those from an earlier tap.
				return;
			}
			ImageLoader.getInstance().displayImage("file:///" + imageFile.getAbsolutePath(), activity.zoomImageView);
		} else {
			activity.loadingDialog = new MeHelper().showProgressDialog(activity);
			ImageLoader.getInstance().displayImage("file:///" + activity.lawyerTitle, activity.zoomImageView, new DisplayOptionsFactory().buildOptions());
			new ImageUploader().uploadImage(activity, activity.photoUrl, "5", 5, activity.uiHandler, "0", "orgTempImg");
		}
		// contentLayout is looked up again here so that the close listener always has the form
		// view to restore.
		activity.contentLayout = (LinearLayout) activity.findViewById(R.id.auth_layout);
		activity.contentLayout.setVisibility(View.INVISIBLE);
		activity.zoomImageView.setVisibility(View.VISIBLE);
		activity.zoomImageView.setOnClickListener(new CertPreviewCloseListener(this));
	}
}
