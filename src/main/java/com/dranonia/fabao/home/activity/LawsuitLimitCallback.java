/*
 * Applies the minimum-payment response to the lawsuit screen. It hides the progress bar and fills
 * in the free-order value text when free mode applies. It clears the amount field, adding a
 * minimum hint outside free mode, and stores the minimum amount and the wallet cash.
 */
package com.dranonia.fabao.home.activity;

import android.content.Context;
import android.view.View;

import com.dranonia.net.client.ResponseCallback;
import com.dranonia.fabao.home.entity.OrderMoney;
import com.dranonia.fabao.publics.util.LogUtil;
import com.dranonia.fabao.publics.util.ToastUtil;

/**
 *  获取诉讼订单最低支付金额
 */
class LawsuitLimitCallback extends ResponseCallback<OrderMoney> {

	final LawsuitActivity activity;

	LawsuitLimitCallback(LawsuitActivity legalAdviceActivity, Context context) {
		super(context);
		this.activity = legalAdviceActivity;
	}

	@Override
	public void onData(int requestId, int statusCode, String errorMsg, OrderMoney data) {

		activity.progressBar.setVisibility(View.GONE);
		// 此时已经是可以免费咨询的状态
		if(activity.areaLoaded>0 && activity.freeApplied){
			// With skillpriceReward "30", the text is the freetext string followed by "(价值30", the
			// yuan string and ")".
			activity.freeText.setText(new StringBuilder(activity.getString(com.dranonia.im.fabao.R.string.fabao_order_freetext))
					.append("(价值").append(data.skillpriceReward).append(activity.getString(com.dranonia.im.fabao.R.string.yuan)).append(")").toString());
		}
		activity.moneyEdit.setText("");
		if(!activity.freeApplied){
			activity.moneyEdit.setHint(new StringBuilder(activity.getString(com.dranonia.im.fabao.R.string.fabao_order_zhifu_min)).append(data.skillpriceLimit).toString());
		}
		try{
			// If skillpriceLimit is not an integer, minPayment keeps its old value and walletCash
			// is not stored, yet the balance text below is still refreshed from data.walletCash.
			activity.minPayment = Integer.parseInt(data.skillpriceLimit);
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
