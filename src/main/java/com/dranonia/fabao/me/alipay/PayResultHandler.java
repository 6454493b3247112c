/*
 * Handles payment messages on the handler's thread. A message with what 1 carries the raw Alipay
 * result string, which PayResult parses and this class branches on by status. A message with what
 * 2 shows its object as a check result in a toast.
 */
package com.dranonia.fabao.me.alipay;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.widget.Toast;

import com.dranonia.net.app.AppState;
import com.dranonia.fabao.me.activity.MeCommitSuccessActivity;
import com.dranonia.fabao.me.helper.MeHelper;

class PayResultHandler extends Handler{
	final AlipayPayer owner;
	PayResultHandler(AlipayPayer parent){
		owner = parent;
	}
	@Override
	public void handleMessage(Message msg) {
		// Message codes other than 1 and 2 are ignored.
		switch (msg.what) {
		case 1:
			PayResult payResult = new PayResult((String) msg.obj);
			payResult.parseResult();
			String resultStatus = payResult.getResultStatus();
			// Status "9000" counts as paid: it reloads user info, marks the balance changed, sets
			// the MeHelper codes and opens the success screen with the amount.
			if (TextUtils.equals(resultStatus, "9000")) {
				new MeHelper().requestMeInfo((Activity)owner.activity);
				AppState.balanceChanged = true;
				MeHelper.userCount = 1001;
				MeHelper.resultCode = 1023;
				Intent intent = new Intent(owner.activity,
						MeCommitSuccessActivity.class);
				intent.putExtra("whereStartFrom",
						21332);
				intent.putExtra("amount_of_money_text", owner.amount);
				owner.activity.startActivityAndMaybeFinish(intent, true);
			} else if (TextUtils.equals(resultStatus, "8000")) {
				Toast.makeText(owner.activity, "支付结果确认中", Toast.LENGTH_SHORT)
						.show();
			} else {
				// 其他值就可以判断为支付失败
				Toast.makeText(owner.activity, "支付失败", Toast.LENGTH_SHORT).show();
			}
			break;
		// Shows msg.obj through string concatenation, so a null object prints as "null".
		case 2:
			Toast.makeText(owner.activity, "检查结果为：" + msg.obj, Toast.LENGTH_SHORT)
					.show();
			break;
		}
	}

	
}
