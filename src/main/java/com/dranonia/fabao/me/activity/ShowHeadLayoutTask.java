/*
 * Makes the head layout of MeHeadIconEditActivity visible when run.
 */
package com.dranonia.fabao.me.activity;

import android.view.View;

import com.dranonia.im.fabao.R;

class ShowHeadLayoutTask implements Runnable {
	final MeHeadIconEditActivity activity;

	ShowHeadLayoutTask(MeHeadIconEditActivity activity1) {
		super();
		activity = activity1;
	}

	@Override
	public void run() {
		activity.findViewById(R.id.head_layout)
				.setVisibility(View.VISIBLE);
	}
}
