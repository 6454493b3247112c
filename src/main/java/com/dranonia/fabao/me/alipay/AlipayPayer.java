/*
 * Starts an Alipay top-up for one amount. requestPayment sends the amount as "payCash" through
 * ImageUploader with action "aliPayPhone". AliPayCallback stores the returned order string in
 * payResponse and starts PayRunnable. PayRunnable posts the outcome to handler, where
 * PayResultHandler reacts to it.
 */
package com.dranonia.fabao.me.alipay;

import android.os.Handler;

import com.dranonia.fabao.me.request.ImageUploader;
import com.dranonia.fabao.publics.base.BaseFragmentActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class AlipayPayer {
	private final int payRequestCode = 1;
	private final int checkRequestCode = 2;
	String payResponse;
	/**
	 * Created with no looper argument, so it binds to the thread that constructs the payer and
	 * handles results there.
	 */
	Handler handler = new PayResultHandler(this);
	public BaseFragmentActivity activity;
	String amount;

	public AlipayPayer(BaseFragmentActivity activity, String amount) {
		this.activity = activity;
		this.amount = amount;
	}

	public void requestPayment() {
		Runnable payRunnable = new PayRunnable(this);
		JSONObject params = new JSONObject();
		try {
			params.put("payCash", amount);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		// 取得支付参数后在新线程中调起支付
		new ImageUploader(activity, params, "aliPayPhone", false,
				true, new AliPayCallback(this, payRunnable));
	}

}
