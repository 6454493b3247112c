/*
 * After the server call for the card at position succeeds, hands that card's bank name and number
 * back to the calling screen and closes this one.
 */
package com.dranonia.fabao.me.activity;

import android.app.Activity;
import android.content.Intent;

import com.dranonia.fabao.me.request.ImageUploader;
import com.dranonia.fabao.publics.util.ToastUtil;

import org.json.JSONObject;

/**
 * Bank card select callback.
 */
class BankCardSelectCallback implements ImageUploader.UploadCallback {
	private final int position;
	final MeMyBankCardActivity.BankItemClickListener owner;
	
	BankCardSelectCallback(MeMyBankCardActivity.BankItemClickListener owner, int position) {
		this.owner = owner;
		this.position = position;
	}

	@Override
	public void onResult(int return_type, int return_code, String return_msg,
			JSONObject result) {
		Intent i = owner.activity.getIntent();
		// The activity's own launch intent is reused as the result, so any extras it was started
		// with are returned alongside the two card fields.
		i.putExtra("bankname", (String) owner.activity.bankCards.get(position).get("bank_name"));
		// toString accepts a non-string card number, whereas bank_name is cast and must already be
		// a String.
		i.putExtra("bankcardNO", owner.activity.bankCards.get(position).get("bankBkcode")
				.toString());
		owner.activity.setResult(Activity.RESULT_OK, i); // 设置当前的结果码
		if (owner.activity != null) {
			// The server message is shown as a toast just before the screen finishes.
			ToastUtil.show2(owner.activity, return_msg);
			owner.activity.finish();
		}
	}
}
