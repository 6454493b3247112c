/*
 * Calls attemptLogin when the editor reports IME_NULL, the action id Android passes for an Enter
 * key press, and reports the event as handled only in that case.
 */
package com.dranonia.im.ui.activity;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

/**
 * Description:登录时对<回车>的监听器<br> 
 *
 */
class LoginEditorActionListener implements TextView.OnEditorActionListener{
	final LoginActivity activity;
	
	LoginEditorActionListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
		 boolean handled = false;
		 if (actionId == EditorInfo.IME_NULL) {
			 activity.attemptLogin();
			 handled = true;
		 }
		 return handled;
	}
}
