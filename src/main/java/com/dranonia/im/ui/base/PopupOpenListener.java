/*
 * Toggles the owning fragment's popup menu against its anchor view whenever the anchor is clicked.
 */
package com.dranonia.im.ui.base;

import android.view.View;

class PopupOpenListener implements View.OnClickListener {
	final TTBaseFragment owner;

	PopupOpenListener(TTBaseFragment fragment) {
		owner = fragment;
	}

	@Override
	public void onClick(View v) {
		owner.popupMenu.toggle(owner.popupAnchor);
	}
}
