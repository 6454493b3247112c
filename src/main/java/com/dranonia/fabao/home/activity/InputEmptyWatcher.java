/*
 * Watches the content field of the attendance screen and keeps the activity's hasImages flag true
 * exactly when the trimmed text is non-empty; the other two callbacks do nothing.
 */
package com.dranonia.fabao.home.activity;

import android.text.Editable;
import android.text.TextWatcher;

class InputEmptyWatcher implements TextWatcher {
    final LawyerAttendanceActivity activity;

    InputEmptyWatcher(LawyerAttendanceActivity act) {
        this.activity = act;
    }

    @Override
    public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) { // EditText输入框改变之前
    }

    // 只要EditText内容发生变化，就会调用
    @Override
    public void onTextChanged(CharSequence s, int start, int befor, int count) {

        // The field is read and trimmed, so input made only of spaces counts as empty.
        String ll = activity.contentEdit.getText().toString().trim();

        if (ll.length() > 0) { // 如果EditText里面有内容,就把hasImages置为true
            activity.hasImages = true;
        } else {
            activity.hasImages = false;
        }
    }

    @Override
    public void afterTextChanged(Editable arg0) {

    }

}
