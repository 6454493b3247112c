/*
 * Keeps introTips showing how many characters remain in introEdit, computed as maxLength minus the
 * current text length on each change.
 */
package com.dranonia.fabao.order.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Remaining char counter watcher
 */
class RemainCharCounterWatcher implements TextWatcher {

    final OrderPayIngActivity activity;

    RemainCharCounterWatcher(OrderPayIngActivity context) {
        this.activity = context;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // It reads the EditText rather than s. With maxLength 200 and 15 characters typed, the tip
        // shows 185; a longer text than maxLength would show a negative count.
        String str = activity.introEdit.getText().toString();
        int num = activity.maxLength - str.length();
        activity.introTips.setText(num + "");
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

}
