/*
 * Applies the price-range response to the lawsuit screen. It hides the progress bar and shows the
 * reward value when free mode applies. It resets the amount field and its minimum hint, then
 * stores the minimum, the reward and the wallet cash on the activity before refreshing the balance
 * text.
 */
package com.dranonia.fabao.home.activity;

import android.content.Context;
import android.view.View;

import com.dranonia.net.client.ResponseCallback;
import com.dranonia.fabao.home.entity.OrderMoney;
import com.dranonia.fabao.publics.util.LogUtil;
import com.dranonia.fabao.publics.util.ToastUtil;

/**
 *  获得诉讼订单支付打赏价格区间
 */
class LawsuitMoneyCallback extends ResponseCallback<OrderMoney> {

	final LawsuitActivity activity;

	LawsuitMoneyCallback(LawsuitActivity legalAdviceActivity, Context context) {
		super(context);
		this.activity = legalAdviceActivity;
	}

	@Override
	public void onData(int requestId, int statusCode, String errorMsg, OrderMoney data) {

		activity.progressBar.setVisibility(View.GONE);
		// 此时已经是可以免费咨询的状态
		if(activity.areaLoaded>0 && activity.freeApplied){
			activity.freeText.setText(new StringBuilder(activity.getString(com.dranonia.im.fabao.R.string.fabao_order_freetext))
					.append("(价值").append(data.skillpriceReward).append(activity.getString(com.dranonia.im.fabao.R.string.yuan)).append(")").toString());
		}
		// The amount field is cleared on every response, but the hint is set only outside free
		// mode.
		activity.moneyEdit.setText("");
		if(!activity.freeApplied){
			activity.moneyEdit.setHint(new StringBuilder(activity.getString(com.dranonia.im.fabao.R.string.fabao_order_zhifu_min)).append(data.skillpriceLimit).toString());
		}
		try{
			// The three stores run in order and stop at the first bad number: limit "50" with
			// reward "x" sets minPayment to 50 but leaves worthPrice and walletCash untouched.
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
		activity.progressBar.setVisibility(View.GONE);
	}
}
