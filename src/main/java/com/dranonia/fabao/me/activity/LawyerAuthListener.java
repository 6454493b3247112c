/*
 * Holds the lawyer authentication screen for use as a TextChangeHandler change callback.
 */
package com.dranonia.fabao.me.activity;

import com.dranonia.fabao.me.widget.TextChangeHandler;

class LawyerAuthListener implements TextChangeHandler.ChangeCallback {

	final MeLawyerAnthenticateActivity activity;

	LawyerAuthListener(MeLawyerAnthenticateActivity activity) {
		this.activity = activity;
	}
}
