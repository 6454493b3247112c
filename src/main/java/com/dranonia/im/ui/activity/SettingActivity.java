package com.dranonia.im.ui.activity;

import android.os.Bundle;

import com.dranonia.im.fabao.R;
import com.dranonia.im.ui.fragment.SettingFragment;
import com.dranonia.im.ui.base.TTBaseFragmentActivity;

/**
 * Sets the settings layout and puts the settings fragment in it. onDestroy adds nothing beyond
 * the base class.
 */
public class SettingActivity extends TTBaseFragmentActivity{
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tt_fragment_activity_setting);
		// added in code: a <fragment> tag would reach the platform's fragment manager, which
		// cannot make support fragments
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction().add(R.id.settingFragment, new SettingFragment()).commit();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
