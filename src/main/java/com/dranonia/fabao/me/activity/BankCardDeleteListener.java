/*
 * Turns a delete tap in the bank card list into a deleteBankInfo request carrying that row's id.
 * The callback keeps the position so it can handle that row.
 */
package com.dranonia.fabao.me.activity;

import android.view.View;

import com.dranonia.fabao.me.bankcard.BankCardAdapter;
import com.dranonia.fabao.me.request.ImageUploader;

import org.json.JSONException;
import org.json.JSONObject;

class BankCardDeleteListener implements BankCardAdapter.OnDeleteListener {

	final MeMyBankCardActivity activity;

	BankCardDeleteListener(MeMyBankCardActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemDelete(View view, final int position) {
		JSONObject deleteArgument = new JSONObject();
		try {
			// String concatenation turns any id value into text, including a null one, which
			// becomes "null". If put throws, the request is still sent with an empty argument
			// object.
			deleteArgument.put("bankId", "" + activity.bankCards.get(position).get("id"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		new ImageUploader(activity, deleteArgument, "deleteBankInfo", false, new MyBankCardDeleteCallback(this, position));
	}
}
