/*
 * Confirm action for the set-pay-password prompt from MeHelper.checkPayPasswordSet. It opens the
 * change-password screen and tags the launch with whereStartFrom set to 1013.
 */
package com.dranonia.fabao.me.helper;

import android.content.Intent;

import com.dranonia.fabao.me.activity.MeChangePasswordActivity;
import com.dranonia.fabao.me.fragment.MyDialogFragment;
import com.dranonia.fabao.publics.base.BaseFragmentActivity;

class ChangePasswordDialogListener implements MyDialogFragment.SureCallback {

	final MeHelper owner;
	private final BaseFragmentActivity baseFragmentActivity;

	ChangePasswordDialogListener(MeHelper meHelper, BaseFragmentActivity baseFragmentActivity) {
		this.owner = meHelper;
		this.baseFragmentActivity = baseFragmentActivity;
	}

	@Override
	public void onSure() {
		Intent intent = new Intent(baseFragmentActivity, MeChangePasswordActivity.class);
		intent.putExtra("whereStartFrom", 1013);
		baseFragmentActivity.startActivityAndMaybeFinish(intent, false);
	}
}
