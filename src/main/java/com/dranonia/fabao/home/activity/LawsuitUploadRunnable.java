/*
 * Runnable that logs the current picture count and then calls the activity's uploadImage on
 * whatever thread runs it.
 */
package com.dranonia.fabao.home.activity;

import com.dranonia.fabao.publics.util.LogUtil;

class LawsuitUploadRunnable implements Runnable{
	final LawsuitActivity activity;
	LawsuitUploadRunnable(LawsuitActivity activity){
		this.activity = activity;
	}
	@Override
	public void run() {
		LogUtil.warnMessage("LawsuitActivity","上传"+activity.pictureCount);
		activity.uploadImage();
	}
}
