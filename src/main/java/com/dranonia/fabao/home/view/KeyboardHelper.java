/*
 * Connects a KeyboardView in the activity's layout to one or more EditTexts so that they are
 * edited with a custom keyboard instead of the system input method. The constructor loads the
 * keyboard layout, turns off key previews and attaches a KeyboardActionHandler. bindEditText then
 * attaches focus, click and touch handlers, and those handlers call showKeyboard and hideKeyboard
 * on this shared instance.
 */
package com.dranonia.fabao.home.view;

import android.app.Activity;
import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.text.InputType;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * <p>Description: 虚拟键盘辅助类</p>
 */

class KeyboardHelper {
	private KeyboardView keyboardView;

	public KeyboardHelper(Activity activity, int keyboardViewId, int keyboardId) {
		this.activity = activity;
		this.keyboardView = (KeyboardView) this.activity
				.findViewById(keyboardViewId);
		this.keyboardView.setKeyboard(new Keyboard(this.activity, keyboardId));
		this.keyboardView.setPreviewEnabled(false);
		// listener is a field initializer, so it already holds a KeyboardActionHandler when the
		// constructor body reaches this line.
		this.keyboardView.setOnKeyboardActionListener(listener);
		this.activity.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
	}

	/**
	 * 显示虚拟键盘
	 * 
	 * @param v
	 *            所绑定的控件
	 */
	public void showKeyboard(View v) {
		this.keyboardView.setVisibility(View.VISIBLE);
		this.keyboardView.setEnabled(true);
		// Hides any system soft keyboard for v's window so that only the custom keyboard is
		// visible.
		if (v != null) {
			((InputMethodManager) activity
					.getSystemService(Context.INPUT_METHOD_SERVICE))
					.hideSoftInputFromWindow(v.getWindowToken(), 0);
		}
	}

	/**
	 * 隐藏虚拟键盘
	 */
	public void hideKeyboard() {
		this.keyboardView.setVisibility(View.GONE);
		this.keyboardView.setEnabled(false);
	}

	public void bindEditText(int editTextId) {
		EditText edit = (EditText) this.activity.findViewById(editTextId);
		edit.setOnFocusChangeListener(new FocusChangeHandler(this));
		edit.setOnClickListener(new ClickHandler(this));
		edit.setOnTouchListener(new TouchHandler(this));
		edit.setInputType(edit.getInputType() | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
	}

	Activity activity;
	private KeyboardView.OnKeyboardActionListener listener = new KeyboardActionHandler(this);
}
