/*
 * Confirm action for the prompt that MeHelper.showDialogMessage builds. It opens the lawyer
 * authentication screen for user type 2 or 3 and the member authentication screen for any other
 * type.
 */
package com.dranonia.fabao.me.helper;

import android.content.Intent;

import com.dranonia.fabao.me.activity.MeLawyerAnthenticateActivity;
import com.dranonia.fabao.me.activity.MemberAuthenticateActivity;
import com.dranonia.fabao.me.fragment.MyDialogFragment;
import com.dranonia.fabao.publics.base.BaseFragmentActivity;

class AuthenticateDialogListener implements MyDialogFragment.SureCallback {

	final MeHelper owner;
	private final int userType;
	private final BaseFragmentActivity baseFragmentActivity;

	AuthenticateDialogListener(MeHelper meHelper, int userType, BaseFragmentActivity baseFragmentActivity) {
		this.owner = meHelper;
		this.userType = userType;
		this.baseFragmentActivity = baseFragmentActivity;
	}

	@Override
	public void onSure() {
		Intent intent;
		// userType was captured when the dialog was built and is not read again here.
		if (userType == 2 || userType == 3) {
			intent = new Intent(baseFragmentActivity, MeLawyerAnthenticateActivity.class);
		} else {
			intent = new Intent(baseFragmentActivity, MemberAuthenticateActivity.class);
		}
		baseFragmentActivity.startActivityAndMaybeFinish(intent, false);

	}

}
