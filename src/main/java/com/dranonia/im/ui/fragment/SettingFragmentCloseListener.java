/*
 * Click handler that closes the settings screen by finishing the fragment's host activity.
 */
package com.dranonia.im.ui.fragment;

import android.view.View;

class SettingFragmentCloseListener implements View.OnClickListener{

	final SettingFragment settingFragment;
	SettingFragmentCloseListener(SettingFragment settingFragment) {
		this.settingFragment = settingFragment;
	}

	@Override
	public void onClick(View v) {
		settingFragment.getActivity().finish();
	}

}
