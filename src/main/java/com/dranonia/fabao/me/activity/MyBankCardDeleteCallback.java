/*
 * Runs after a successful delete to drop the card at position from the list and refresh the card
 * list view.
 */
package com.dranonia.fabao.me.activity;

import com.dranonia.fabao.me.request.ImageUploader;

import org.json.JSONObject;

/**
 * Bank card delete callback.
 */
class MyBankCardDeleteCallback implements ImageUploader.UploadCallback {
	
	final BankCardDeleteListener owner;
	private final int position;
	
	MyBankCardDeleteCallback(BankCardDeleteListener owner, int position) {
		this.owner = owner;
		this.position = position;
	}

	@Override
	public void onResult(int return_type, int return_code, String return_msg,
			JSONObject result) {
		// The number is read before the removal, because removing the entry shifts every later
		// index.
		final String bank_num = (String) owner.activity.bankCards.get(position).get("bankBkcode");
		owner.activity.markDefault(bank_num);
		owner.activity.bankCards.remove(position);
		owner.activity.bankCardAdapter.notifyDataSetChanged();
		// The adapter is reattached only while cards remain; an empty list is left with the
		// already-notified adapter.
		if (owner.activity.bankCards.size() != 0) {
			owner.activity.cardListView.setAdapter(owner.activity.bankCardAdapter);
		}
	}
}
