/*
 * Reverses AuthImageClickListener by hiding the zoomed image and showing previewLayout again,
 * reaching the activity through its owner.
 */
package com.dranonia.fabao.me.activity;

import android.view.View;

/**
 * Toggles from image to preview.
 */
class AuthImageToggleListener implements View.OnClickListener {
	final AuthImageClickListener owner;
	
	AuthImageToggleListener(AuthImageClickListener owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(View v) {
		owner.activity.zoomImageView.setVisibility(View.INVISIBLE);
		// previewLayout was assigned by the owner's onClick before this listener was installed, so
		// it is set whenever this runs.
		owner.activity.previewLayout.setVisibility(View.VISIBLE);	
	}
}
