/*
 * Passes only the end event of the splash animation to WelcomUI.navigateNext. The start and repeat
 * callbacks do nothing.
 */
package com.dranonia.fabao.home.activity;

import android.view.animation.Animation;

/**
 * When the splash fade ends, the welcome screen moves on.
 */
class WelcomeAnimationListener implements Animation.AnimationListener {
	final WelcomUI activity;

	WelcomeAnimationListener(WelcomUI activity) {
		this.activity = activity;
	}

	@Override
	public void onAnimationStart(Animation animation) {
	}

	@Override
	public void onAnimationEnd(Animation animation) {
		activity.navigateNext();
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
	}
}
