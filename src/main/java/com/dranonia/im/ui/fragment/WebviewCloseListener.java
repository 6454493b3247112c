/*
 * Click handler that closes the web view screen by finishing the fragment's host activity.
 */
package com.dranonia.im.ui.fragment;

import android.view.View;

class WebviewCloseListener implements View.OnClickListener {

	final WebviewFragment webviewFragment;
	WebviewCloseListener(WebviewFragment webviewFragment) {
		this.webviewFragment = webviewFragment;
	}
	
	@Override
	public void onClick(View v) {
		webviewFragment.getActivity().finish();
	}

}
