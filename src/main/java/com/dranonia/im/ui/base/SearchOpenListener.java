/*
 * Click listener, installed by setupListeners, that delegates to the owning fragment's
 * openSearchActivity.
 */
package com.dranonia.im.ui.base;

import android.view.View;

class SearchOpenListener implements View.OnClickListener{

	final TTBaseFragment owner;
	SearchOpenListener(TTBaseFragment fragment){
		owner = fragment;
	}
	@Override
	public void onClick(View v) {
		owner.openSearchActivity();
	}
	
}
