/*
 * Applies the free-order count response to the lawsuit screen. A positive count switches free mode
 * on and shows an extra title row; otherwise free mode goes off and the plain free-order text is
 * shown. Both paths store and show the wallet balance.
 */
package com.dranonia.fabao.home.activity;

import android.content.Context;
import android.view.View;

import com.dranonia.net.client.ResponseCallback;
import com.dranonia.fabao.home.entity.FreeOrder;
import com.dranonia.fabao.publics.util.ToastUtil;

/**
 *  查询免费订单次数响应
 */
class LawsuitFreeOrderCallback extends ResponseCallback<FreeOrder> {

	final LawsuitActivity activity;

	LawsuitFreeOrderCallback(LawsuitActivity legalAdviceActivity, Context context) {
		super(context);
		this.activity = legalAdviceActivity;
	}

	@Override
	public void onData(int requestId, int statusCode, String errorMsg, FreeOrder data) {

		// num must be a decimal integer string: "2" makes areaLoaded 2 and takes the free branch,
		// while "0" takes the paid branch.
		activity.areaLoaded = Integer.parseInt(data.num);
		if(activity.areaLoaded>0){
			activity.setFreeMode(true);
			activity.titleRowEight.setVisibility(View.VISIBLE);
		}else{
			activity.setFreeMode(false);
			activity.freeText.setText(activity.getString(com.dranonia.im.fabao.R.string.fabao_order_free_text));
		}
		activity.userInfo.setWalletCash(data.walletCash);
		activity.balanceText.setText(activity.formatBalance(activity.balanceText, data.walletCash));
	}

	@Override
	public void onText(int requestId, int statusCode, String errorMsg, String data) {

		// A text reply is treated as having no free orders: free mode goes off, the plain text is
		// restored and the server message is shown.
		activity.setFreeMode(false);
		activity.freeText.setText(activity.getString(com.dranonia.im.fabao.R.string.fabao_order_free_text));
		ToastUtil.show2(activity, errorMsg);
	}
}
