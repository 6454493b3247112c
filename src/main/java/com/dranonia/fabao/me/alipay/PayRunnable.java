/*
 * Runs on a worker thread. It passes payResponse to the Alipay SDK's blocking pay call and sends
 * the result string to the payer's handler with what 1.
 */
package com.dranonia.fabao.me.alipay;

import android.os.Message;

import com.alipay.sdk.app.PayTask;

class PayRunnable implements Runnable{
	final AlipayPayer owner;
	PayRunnable(AlipayPayer parent){
		owner = parent;
	}
	@Override
	public void run() {
		// 构造PayTask 对象
		PayTask alipay = new PayTask(owner.activity);
		// 调用支付接口获取支付结果
		String result = alipay.pay(owner.payResponse);
		Message msg = new Message();
		msg.what = 1;
		msg.obj = result;
		owner.handler.sendMessage(msg);
	}
}
