/*
 * Key listener on the user name field: each delete key clears the password field, and only the
 * first one also re-saves the account without a password.
 */
package com.dranonia.im.login;

import android.view.KeyEvent;
import android.view.View;

class LoginKeyListener implements View.OnKeyListener {
	final LoginController owner;

	LoginKeyListener(LoginController controller) {
		this.owner = controller;
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_DEL) {
			// 重置密码，不再自动登录
			owner.passwordInput.setText("");

			// 清除一次后、不再尝试
			if (!owner.keyClearHandled) {
				owner.keyClearHandled = true;
				owner.reloginSavedAccount();
			}
		}
		// Returning false lets the field still handle the key and delete the character.
		return false;
	}
}
