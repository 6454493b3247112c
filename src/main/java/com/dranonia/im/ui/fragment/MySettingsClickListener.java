/*
 * Click handler that opens the settings screen, SettingActivity, with an explicit intent started
 * from the fragment.
 */
package com.dranonia.im.ui.fragment;

import android.content.Intent;
import android.view.View;

import com.dranonia.im.ui.activity.SettingActivity;

class MySettingsClickListener implements View.OnClickListener {

	final MyFragment myFragment;
	MySettingsClickListener(MyFragment myFragment) {
		this.myFragment = myFragment;
	}
	@Override
    public void onClick(View v) {

        Intent intent = new Intent(myFragment.getActivity(), SettingActivity.class);
        myFragment.startActivity(intent);

    }
}
