/*
 * Click listener that lets the user skip the countdown by calling the activity's goToLogin
 * directly.
 */
package com.dranonia.fabao.home.register;

import android.view.View;

class LoginSuccessGoToLoginListener implements View.OnClickListener{
	final LoginRegisterSuccessActivity activity;
	
	LoginSuccessGoToLoginListener(LoginRegisterSuccessActivity a) {
		activity = a;
	}
	
	@Override
	public void onClick(View v) {
		activity.goToLogin();
	}
	
}
