/*
 * Confirm action for the low-balance dialog from MeHelper.checkBalance; it opens the recharge
 * screen.
 */
package com.dranonia.fabao.me.helper;

import android.content.Intent;

import com.dranonia.fabao.me.activity.MeRechargeActivity;
import com.dranonia.fabao.me.fragment.MyDialogFragment;
import com.dranonia.fabao.publics.base.BaseFragmentActivity;

class RechargeDialogListener implements MyDialogFragment.SureCallback {
	final MeHelper owner;

	private final BaseFragmentActivity baseFragmentActivity;

	RechargeDialogListener(MeHelper meHelper, BaseFragmentActivity baseFragmentActivity) {
		this.owner = meHelper;
		this.baseFragmentActivity = baseFragmentActivity;
	}

	@Override
	public void onSure() {
		Intent intent = new Intent(baseFragmentActivity, MeRechargeActivity.class);
		baseFragmentActivity.startActivityAndMaybeFinish(intent, false);
	}

}
