/*
 * Unchecks the message, voice and shake boxes when ConfigCheckBoxBinder asks for its checks to be
 * cleared.
 */
package com.dranonia.fabao.me.activity;

import com.dranonia.im.ui.helper.ConfigCheckBoxBinder;

/**
 * Unchecks the setting check boxes.
 */
class SettingClearCallback implements ConfigCheckBoxBinder.ClearCallback {
	final MeSettingActivity activity;
	
	SettingClearCallback(MeSettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void clearChecks() {
		// Only the view state is changed here; any change listeners on these boxes react to
		// setChecked as usual.
		activity.messageCheckBox.setChecked(false);
		activity.voiceCheckBox.setChecked(false);
		activity.shakeCheckBox.setChecked(false);
	}
}
