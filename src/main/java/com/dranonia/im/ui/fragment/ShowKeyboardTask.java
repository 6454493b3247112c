/*
 * Timer task that toggles the soft keyboard through the input method manager of the text field's
 * context.
 */
package com.dranonia.im.ui.fragment;

import android.app.Activity;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.util.TimerTask;

class ShowKeyboardTask extends TimerTask {
    private final EditText editText;
    final CreateGroupDialog createGroupDialog;
    ShowKeyboardTask(CreateGroupDialog createGroupDialog2, EditText editText2) {
		this.createGroupDialog = createGroupDialog2;
		this.editText = editText2;
	}

	@Override
	public void run() {
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Activity.INPUT_METHOD_SERVICE);
        // toggleSoftInput shows the keyboard when it is hidden and hides it when it is shown. Here
        // the show flags are 0 and HIDE_NOT_ALWAYS is passed as the hide flag.
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }
}
