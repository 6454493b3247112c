/*
 * Receives the server's reply to the payment request, stores its "aliPayres" string on the owning
 * payer, then starts the given payment task on a new thread.
 */
package com.dranonia.fabao.me.alipay;

import com.dranonia.fabao.me.request.ImageUploader;

import org.json.JSONException;
import org.json.JSONObject;

class AliPayCallback implements ImageUploader.UploadCallback {
	final AlipayPayer owner;
	private final Runnable next;
	AliPayCallback(AlipayPayer parent,Runnable payRunnable){
		owner = parent;
		next = payRunnable;
	}
	@Override
	public void onResult(int code, int subCode, String msg, JSONObject jsonobj) {
		try {
			owner.payResponse = jsonobj.getString("aliPayres");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// Runs off the calling thread because the payment task blocks until Alipay returns.
		Thread payThread = new Thread(next);
		payThread.start();
	}
	
}
