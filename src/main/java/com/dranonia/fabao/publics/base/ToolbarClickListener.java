/*
 * Routes toolbar clicks to the owning activity by view id: the back button calls onCreateData, the
 * chart save button calls onBindEvents, and other ids are ignored.
 */
package com.dranonia.fabao.publics.base;

import android.view.View;

import com.dranonia.im.fabao.R;

class ToolbarClickListener implements View.OnClickListener {

	final SBaseActivity activity;

	ToolbarClickListener(SBaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.iv_goback: // 返回按钮

			activity.onCreateData();

            break;

            case R.id.chart_save:

                activity.onBindEvents();

                break;

            default:
        }
    }
}
