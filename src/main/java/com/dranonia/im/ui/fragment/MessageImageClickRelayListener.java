/*
 * Click handler that relays a click on another view to the image fragment's layout by calling
 * performClick on it.
 */
package com.dranonia.im.ui.fragment;

import android.view.View;

class MessageImageClickRelayListener implements View.OnClickListener {

	final MessageImageFragment emessageImageFragment;
	MessageImageClickRelayListener(MessageImageFragment emessageImageFragment) {
		this.emessageImageFragment = emessageImageFragment;
	}
	
	@Override
    public void onClick(View v) {
        emessageImageFragment.layout.performClick();
    }
}
