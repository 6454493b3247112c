package com.dranonia.fabao.me.activity;

import android.view.View;

/**
 * Closes the certificate preview: tapping the zoom view hides it and shows the form layout again,
 * reached through the parent listener's activity.
 */
class CertPreviewCloseListener implements View.OnClickListener {

	final CertImageClickListener parent;

	CertPreviewCloseListener(CertImageClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(View v) {
		parent.activity.zoomImageView.setVisibility(View.INVISIBLE);
		parent.activity.contentLayout.setVisibility(View.VISIBLE);
	}
}
