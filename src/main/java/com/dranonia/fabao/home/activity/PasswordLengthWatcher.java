/*
 * Watches the title field of the attendance screen. While showTip is set, it hides the tip image
 * for trimmed lengths from 6 to 12 and shows it otherwise. It also keeps hasImages true exactly
 * when the trimmed text is non-empty.
 */
package com.dranonia.fabao.home.activity;

import android.text.Editable;
import android.text.TextWatcher;

class PasswordLengthWatcher implements TextWatcher {
    final LawyerAttendanceActivity activity;

    PasswordLengthWatcher(LawyerAttendanceActivity act) {
        activity = act;
    }

    @Override
    public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) { // EditText输入框改变之前

    }

    // 只要EditText内容发生变化，就会调用
    @Override
    public void onTextChanged(CharSequence s, int start, int befor, int count) {

        String ll = activity.titleEdit.getText().toString().trim();
        if (activity.showTip) {
            // For example, "abc" (length 3) shows the tip and "abcdefg" (length 7) hides it; the
            // values 8 and 0 are View.GONE and View.VISIBLE.
            if (ll.length() >= 6 && ll.length() <= 12 && ll.length() > 0) {
                activity.tipImage.setVisibility(8);
            } else {
                activity.tipImage.setVisibility(0);
            }
        }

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
