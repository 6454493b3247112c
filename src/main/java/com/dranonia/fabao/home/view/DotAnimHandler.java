/*
 * Drives the three-dot loading animation of LoadingDialog2: each message carrying animWhat lights
 * one dot, advances frameIndex and reposts the animator, which sends the next message.
 */
package com.dranonia.fabao.home.view;

import android.os.Handler;
import android.os.Message;

import com.dranonia.im.fabao.R;

class DotAnimHandler extends Handler {

	final LoadingDialog2 owner;

	DotAnimHandler(LoadingDialog2 owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void handleMessage(Message msg) {
		if (owner.animWhat == msg.what) {
			// Highlight the dot at frameIndex and dim the others
			for (int i = 0; i < owner.dots.length; i++) {
				if (owner.frameIndex == i) {
					owner.dots[i].setImageResource(R.drawable.fabao_pay_one);
				} else {
					owner.dots[i].setImageResource(R.drawable.fabao_pay_two);
				}
			}
			owner.frameIndex++;
			// frameIndex cycles 0, 1, 2: after lighting the third dot it becomes 3 and wraps back
			// to 0.
			if (owner.frameIndex > 2) {
				owner.frameIndex = 0;
			}
			owner.handler.postDelayed(owner.animator, 700);
		}
		super.handleMessage(msg);
	}
}
