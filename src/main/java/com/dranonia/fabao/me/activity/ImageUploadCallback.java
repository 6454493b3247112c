/*
 * Handles the certificate image upload on the lawyer authentication screen. Success stores the
 * returned file name in certImagePath and calls checkLawyerStatus, without touching the upload
 * dialog. Failure closes that dialog if it is showing and shows the server message.
 */
package com.dranonia.fabao.me.activity;

import android.content.Context;

import com.dranonia.fabao.order.entity.Upload;
import com.dranonia.fabao.publics.util.LogUtil;
import com.dranonia.fabao.publics.util.ToastUtil;
import com.dranonia.net.client.ResponseCallback;

class ImageUploadCallback extends ResponseCallback<Upload.UpImg> {

	final MeLawyerAnthenticateActivity activity;

	ImageUploadCallback(MeLawyerAnthenticateActivity activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onData(int errorCode, int arg1, String message, Upload.UpImg upImg) {
		LogUtil.wtf("图片上传成功提示信息：" + message);
		activity.certImagePath = upImg.getFileName();
		activity.checkLawyerStatus();
	}

	@Override
	public void onText(int arg0, int arg1, String message, String arg3) {
		if (activity.uploadDialog != null && activity.uploadDialog.isShowing()) {
			activity.uploadDialog.dismiss();
		}
		ToastUtil.show2(activity, message);
	}
}
