/*
 * Applies the price-range response without touching the progress bar or the amount text. It sets
 * the minimum hint, stores the minimum, the reward and the wallet cash, and refreshes the balance
 * text; a text reply only shows the message.
 */
package com.dranonia.fabao.home.activity;

import android.content.Context;

import com.dranonia.net.client.ResponseCallback;
import com.dranonia.fabao.home.entity.OrderMoney;
import com.dranonia.fabao.publics.util.LogUtil;
import com.dranonia.fabao.publics.util.ToastUtil;

/**
 *  获取诉讼订单支付价格区间
 **/
class LawsuitPriceCallback extends ResponseCallback<OrderMoney> {

	final LawsuitActivity activity;

	LawsuitPriceCallback(LawsuitActivity legalAdviceActivity, Context context) {
		super(context);
		this.activity = legalAdviceActivity;
	}

	@Override
	public void onData(int requestId, int statusCode, String errorMsg, OrderMoney data) {

		activity.moneyEdit.setHint(new StringBuilder(activity.getString(com.dranonia.im.fabao.R.string.fabao_order_zhifu_min)).append(data.skillpriceLimit).toString());
		// A bad number stops the stores at that point: limit "abc" leaves minPayment, worthPrice
		// and walletCash as they were, while the hint above already shows "abc".
		try{
			activity.minPayment = Integer.parseInt(data.skillpriceLimit);
			activity.worthPrice = Integer.parseInt(data.skillpriceReward);
			activity.userInfo.setWalletCash(data.walletCash);
		} catch (NumberFormatException e) {
			LogUtil.validateNotEmpty("LegalAdviceActivity","最小金额错误");
		}
		activity.balanceText.setText(activity.formatBalance(activity.balanceText, data.walletCash));
	}

	@Override
	public void onText(int requestId, int statusCode, String errorMsg, String data) {
		ToastUtil.show2(activity, errorMsg);
	}
}
