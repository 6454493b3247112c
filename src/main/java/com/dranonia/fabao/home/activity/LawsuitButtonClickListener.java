/*
 * Click handler that passes every click, whatever view was pressed, to the lawsuit activity's
 * handleCancel method.
 */
package com.dranonia.fabao.home.activity;

import android.view.View;

/**
 * 诉讼订单界面按钮点击事件
 *
 */
class LawsuitButtonClickListener implements View.OnClickListener{

	final LawsuitActivity activity;

	LawsuitButtonClickListener(LawsuitActivity legalAdviceActivity) {
		this.activity = legalAdviceActivity;
	}

	@Override
	public void onClick(View v) {
		activity.handleCancel();
	}
}
