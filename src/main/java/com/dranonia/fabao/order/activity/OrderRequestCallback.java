/*
 * Handles the server replies to a request made from an OrderDelLawDialogListener. When onData is
 * called, it shows the server hint as a toast, sets the shared AppState.refreshFlag to 1, clears
 * AppState.loading and finishes the owner's activity. When onText is called, it only sets the flag
 * and shows the hint, so the activity stays open.
 */
package com.dranonia.fabao.order.activity;

import android.content.Context;

import com.dranonia.fabao.publics.util.ToastUtil;
import com.dranonia.net.client.ResponseCallback;
import com.dranonia.net.app.AppState;

class OrderRequestCallback extends ResponseCallback{

	final OrderDelLawDialogListener owner;

	OrderRequestCallback(OrderDelLawDialogListener owner, Context context) {
		super(context);
		this.owner = owner;
	}

	@Override
	public void onData(int seqId, int statusCode, String hint, Object data) {
		// The cast throws ClassCastException if data is anything other than a String or null.
		showMessageAndFinish(seqId, statusCode, hint, (String)data);
	}
	
	public void showMessageAndFinish(int seqId, int statusCode, String hint, String text) {
		ToastUtil.show2(owner.activity, hint);
		AppState.refreshFlag = 1;
		AppState.loading = false;
		// Finishing comes last, after the flags are set, so whatever runs once the activity has
		// closed already sees refreshFlag at 1.
		owner.activity.finish();
	}
	
	@Override
	public void onText(int seqId, int statusCode, String hint,String text) {
		AppState.refreshFlag = 1;
		ToastUtil.show2(owner.activity, hint);
		
	}
}
