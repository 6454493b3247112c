/*
 * Receives key events from the custom KeyboardView and applies them to whichever EditText
 * currently has focus in the helper's activity window. Only onKey does any work; the press,
 * release, text and swipe callbacks are empty.
 */
package com.dranonia.fabao.home.view;

import android.inputmethodservice.KeyboardView;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;

class KeyboardActionHandler implements KeyboardView.OnKeyboardActionListener {
	public KeyboardActionHandler(KeyboardHelper helper) {
		this.helper = helper;
	}

	/**
	 * 在键盘上有松上的动作的时候的回响事件
	 */
	public void onRelease(int primaryCode) {
	}

	/**
	 * 在键盘上有向下的动作的时候的反响事件
	 */
	public void onPress(int primaryCode) {
	}

	public void onText(CharSequence text) {
	}

	public void swipeUp() {
	}

	public void swipeRight() {
	}

	public void swipeLeft() {
	}

	public void swipeDown() {
	}

	/**
	 * 监听键盘所获的数据
	 */
	public void onKey(int primaryCode, int[] keyCodes) {
		View focus = this.helper.activity.getWindow().getCurrentFocus();
		// Only a plain EditText is edited, because the class is compared exactly; subclasses and a
		// window with no focus are ignored.
		if (focus == null || focus.getClass() != EditText.class) {
			return;
		}
		EditText et = (EditText) focus;
		Editable editable = et.getText();
		int index = et.getSelectionStart();
		// -3：完成键，-5：删除键
		if (primaryCode == -3) {
			this.helper.hideKeyboard();
		} else if (primaryCode == -5) {
			if (editable != null && index > 0) {
				editable.delete(index - 1, index);
			}
		} else {
			// Any other code is inserted as a character at the cursor; for example, 49 inserts
			// "1".
			editable.insert(index, Character.toString((char) primaryCode));
		}
	}

	KeyboardHelper helper;
}
