/*
 * Click handler that closes the image viewer activity with a custom exit animation.
 */
package com.dranonia.im.ui.fragment;

import android.view.View;

import com.dranonia.im.fabao.R;

class MessageImageCloseListener implements View.OnClickListener {

	final MessageImageFragment messageImageFragment;
	MessageImageCloseListener(MessageImageFragment messageImageFragment) {
		this.messageImageFragment = messageImageFragment;
	}
	
	@Override
    public void onClick(View v) {
        // The isAdded guard is needed because getActivity returns null once the fragment is
        // detached.
        if (messageImageFragment.isAdded()) {
            messageImageFragment.getActivity().finish();
            messageImageFragment.getActivity().overridePendingTransition(R.anim.tt_stay, R.anim.tt_image_exit);
        }
    }
}
