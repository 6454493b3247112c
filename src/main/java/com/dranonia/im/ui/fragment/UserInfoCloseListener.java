/*
 * Click handler that closes the user info screen by finishing the fragment's host activity.
 */
package com.dranonia.im.ui.fragment;

import android.view.View;

class UserInfoCloseListener implements View.OnClickListener {
	
	final UserInfoFragment userInfoFragment;
	UserInfoCloseListener(UserInfoFragment userInfoFragment){
		this.userInfoFragment = userInfoFragment;
	}
	
	@Override
	public void onClick(View v) {
		userInfoFragment.getActivity().finish();
	}
}
