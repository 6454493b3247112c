/*
 * Click handler that closes the area detail screen by finishing the activity it was given at
 * construction.
 */
package com.dranonia.fabao.home.activity;

import android.view.View;

/**
 * 详细地区界面，点击关闭按钮退出功能
 *
 */
class AreaDetailCloseListener implements View.OnClickListener {

	final AreaDetailActivity activity;

	AreaDetailCloseListener(AreaDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
