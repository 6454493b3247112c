/*
 * Touch listener for bound EditTexts. It lets the EditText handle the touch with its input type
 * temporarily set to TYPE_NULL, then restores the original type and consumes the event.
 */
package com.dranonia.fabao.home.view;

import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

class TouchHandler implements View.OnTouchListener {
	public TouchHandler(KeyboardHelper helper) {
		this.helper = helper;
	}

	/**
	 * 键盘的触摸监听事件
	 */
	public boolean onTouch(View v, MotionEvent event) {
		EditText editText = (EditText) v;
		int oldInputType = editText.getInputType();
		editText.setInputType(InputType.TYPE_NULL);
		editText.onTouchEvent(event);
		editText.setInputType(oldInputType);
		return true;
	}

	KeyboardHelper helper;
}
