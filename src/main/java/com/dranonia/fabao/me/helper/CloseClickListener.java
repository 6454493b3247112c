/*
 * Click handler that finishes the given activity; setChartTitle's int overload puts it on the back
 * button.
 */
package com.dranonia.fabao.me.helper;

import android.app.Activity;
import android.view.View;

class CloseClickListener implements View.OnClickListener {

	private final Activity action;

	CloseClickListener(Activity action) {
		this.action = action;
	}

	@Override
	public void onClick(View v) {
		action.finish();
	}

}
