/*
 * Button handler for a two-action dialog on the lawsuit screen: the first action only dismisses
 * the dialog, and the second finishes the whole activity.
 */
package com.dranonia.fabao.home.activity;

import com.dranonia.im.ui.widget.CommonDialog;

/**
 * 诉讼订单界面对话框按钮响应事件
 *
 */
class LawsuitDialogListener implements CommonDialog.ButtonClickListener {

	final LawsuitActivity activity;
	private final CommonDialog dialog;

	LawsuitDialogListener(LawsuitActivity legalAdviceActivity, CommonDialog commonDialog) {
		this.activity = legalAdviceActivity;
		this.dialog = commonDialog;
	}

	@Override
	public void onFirstAction(CommonDialog commonDialog) {
		// Dismisses the dialog stored at construction, not the argument passed in.
		this.dialog.dismiss();
	}

	@Override
	public void onSecondAction(CommonDialog commonDialog) {
		activity.finish();
	}
}
