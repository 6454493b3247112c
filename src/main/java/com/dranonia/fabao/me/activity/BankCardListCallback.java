/*
 * Receives the bank card list reply. It logs the reply, hides addBackupLayout and hands the JSON
 * to the screen's parseBankList.
 */
package com.dranonia.fabao.me.activity;

import android.view.View;

import com.dranonia.fabao.me.request.ImageUploader;
import com.dranonia.fabao.publics.util.LogUtil;

import org.json.JSONObject;

class BankCardListCallback implements ImageUploader.UploadCallback {

	final MeMyBankCardActivity activity;

	BankCardListCallback(MeMyBankCardActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(int requestCode, int arg1, String arg2, JSONObject res) {
		LogUtil.wtf(res.toString());
		activity.addBackupLayout.setVisibility(View.GONE);
		activity.parseBankList(res);
	}
}
