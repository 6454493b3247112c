/*
 * Settings screen host: onCreate sets the tt_fragment_activity_setting layout after the base class
 * setup, and onDestroy adds nothing beyond the base class.
 */
package com.dranonia.im.ui.activity;

import android.os.Bundle;

import com.dranonia.im.fabao.R;
import com.dranonia.im.ui.base.TTBaseFragmentActivity;

public class SettingActivity extends TTBaseFragmentActivity{
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tt_fragment_activity_setting);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
