/*
 * The click handler only finishes the owning PictureItemActivity; nothing else is changed or
 * saved.
 */
package com.dranonia.fabao.home.activity;

import android.view.View;

/**
 * Closes the picture introduction screen.
 */
class PictureCloseListener implements View.OnClickListener {
	final PictureItemActivity activity;

	PictureCloseListener(PictureItemActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
