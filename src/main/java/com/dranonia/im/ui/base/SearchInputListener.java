/*
 * Click listener that opens the owning fragment's search screen; bindSearchOnce installs it on the
 * search input.
 */
package com.dranonia.im.ui.base;

import android.view.View;

class SearchInputListener implements View.OnClickListener {
	final TTBaseFragment owner;

	SearchInputListener(TTBaseFragment fragment) {
		owner = fragment;
	}

	@Override
	public void onClick(View v) {
		owner.openSearchActivity();
	}
}
