/*
 * Runs the delayed single-tap check for DoubleTapListener: when message 1 arrives and the owner's
 * count is still 1, it resets the count and reports a single tap on the stored view.
 */
package com.dranonia.im.ui.doubletap;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class DoubleTapHandler extends Handler {
 
	private final View view;
    final DoubleTapListener owner;

    DoubleTapHandler(DoubleTapListener owner,View view) {
        this.owner = owner;
		this.view=view;
    }

    @Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
			case 1:
				if (owner.clickCount == 1) {
					owner.clickCount = 0;
					//single click.
					owner.onSingleTap(this.view);
				}
				break;
		}
	}


}
