/*
 * Confirm action that does nothing, used for the under-review notice in checkAuthStatus.
 */
package com.dranonia.fabao.me.helper;

import com.dranonia.fabao.me.fragment.MyDialogFragment;

class NoOpDialogListener implements MyDialogFragment.SureCallback {

	final MeHelper owner;

	NoOpDialogListener(MeHelper meHelper) {
		this.owner = meHelper;
	}

	@Override
	public void onSure() {
	}
}
