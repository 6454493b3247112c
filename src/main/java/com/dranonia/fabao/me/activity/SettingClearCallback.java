package com.dranonia.fabao.me.activity;

import com.dranonia.im.ui.setting.ConfigCheckBoxBinder;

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
		activity.bindCheckBoxes.setChecked(false);
		activity.setListeners.setChecked(false);
		activity.shakeCheckBox.setChecked(false);
	}
}
