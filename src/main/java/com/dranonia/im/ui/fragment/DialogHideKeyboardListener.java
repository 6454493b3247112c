/*
 * Dialog-button handler that hides the soft keyboard opened for the given text field. It uses that
 * field's window token to target the window holding the input.
 */
package com.dranonia.im.ui.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

class DialogHideKeyboardListener implements DialogInterface.OnClickListener {
    private final EditText editText;
    final CreateGroupDialog createGroupDialog;
    DialogHideKeyboardListener(CreateGroupDialog createGroupDialog2, EditText editText2) {
		this.createGroupDialog = createGroupDialog2;
		this.editText = editText2;
	}

	@Override
	public void onClick(DialogInterface dialog, int whichButton) {
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Activity.INPUT_METHOD_SERVICE);
        // A flags value of 0 applies no extra conditions to the hide request.
        imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
    }

}
