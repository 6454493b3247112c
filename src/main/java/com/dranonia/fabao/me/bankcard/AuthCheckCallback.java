/*
 * After user info reloads, posts a payment notification with the owning AuthResult's message and
 * notifyId. Statuses 6–9 open the wallet and 10–11 open business income. Any other status passes a
 * null intent.
 */
package com.dranonia.fabao.me.bankcard;

import android.content.Intent;

import com.dranonia.fabao.me.activity.MeBusinessIncomeActivity;
import com.dranonia.fabao.me.activity.MeWalletActivity;
import com.dranonia.fabao.me.request.MeInfoLoader;
import com.dranonia.fabao.order.notify.OrderNotifier;
import com.dranonia.im.application.IMApplication;

class AuthCheckCallback implements MeInfoLoader.MeInfoCallback{
	final AuthResult owner;
	AuthCheckCallback(AuthResult parent){
		owner = parent;
	}
	@Override
	public void onFinished() {
		Intent toWalletIntent = null;
		switch(owner.status){
		case 6:
	case 7:
	case 8:
	case 9:
		toWalletIntent = new Intent(IMApplication.getContext(),MeWalletActivity.class);
			break;
		case 10:
		case 11:
			toWalletIntent = new Intent(IMApplication.getContext(),MeBusinessIncomeActivity.class);
			break;
		}
		// The notification id is characters 5 to 11 of the current millis, seven digits that fit
		// an int. For example, 1700000123456 gives "0012345", which is 12345.
		OrderNotifier.getInstance().showNotification(IMApplication.getContext(),Integer.parseInt(String.valueOf(System.currentTimeMillis()).substring(5, 12)), toWalletIntent, "支付通知", owner.message, owner.notifyId);
	}
}
