/*
 * Focus listener for a bound EditText: gaining focus shows the custom keyboard through
 * KeyboardHelper, and losing focus hides it.
 */
package com.dranonia.fabao.home.view;

import android.view.View;

class FocusChangeHandler implements View.OnFocusChangeListener {
	public FocusChangeHandler(KeyboardHelper helper) {
		this.helper = helper;
	}

	/**
	 * 监听EditView焦点的变化
	 */
	public void onFocusChange(View v, boolean hasFocus) {

		if (hasFocus) {
			this.helper.showKeyboard(v);
		} else {
			this.helper.hideKeyboard();
		}
	}

	KeyboardHelper helper;
}
