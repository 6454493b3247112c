/*
 * Tracks Delete key-downs in the password field with the activity's deleteKeyPressed flag. The
 * first press sets the flag and calls onPasswordDeleted; a later press while the flag is still set
 * clears the field.
 */
package com.dranonia.im.ui.activity;

import android.view.KeyEvent;
import android.view.View;

/**
 * Description:密码框删除键的KeyListener<br>
 * 
 */
class BackKeyListener implements View.OnKeyListener {
	final LoginActivity activity;
	
	BackKeyListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN) {
			if (activity.deleteKeyPressed) {
				// 再次删除时清空密码
				activity.passwordView.setText("");
				return false;
			}
			activity.deleteKeyPressed = true;
			activity.onPasswordDeleted();
		}
		// Returning false lets the field still apply the deletion itself.
		return false;
	}
}
