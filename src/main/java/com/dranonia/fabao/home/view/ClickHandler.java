/*
 * Click listener for a bound EditText that asks the shared KeyboardHelper to show the custom
 * keyboard again.
 */
package com.dranonia.fabao.home.view;

import android.view.View;

class ClickHandler implements View.OnClickListener {
	public ClickHandler(KeyboardHelper helper) {
		this.helper = helper;
	}

	/**
	 * 被绑定的EditView被点击后的触发事件 显示虚拟键盘
	 */
	public void onClick(View v) {
		this.helper.showKeyboard(v);
	}

	KeyboardHelper helper;
}
