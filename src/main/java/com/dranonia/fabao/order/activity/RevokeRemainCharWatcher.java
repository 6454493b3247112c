/*
 * Shows in introTips how many characters are left in OrderRevokeActivity's introEdit, computed as
 * maxLength minus the current text length on each change.
 */
package com.dranonia.fabao.order.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Revoke Remain Char Watcher
 */
class RevokeRemainCharWatcher implements TextWatcher {

    final OrderRevokeActivity activity;

    RevokeRemainCharWatcher(OrderRevokeActivity context) {
        this.activity = context;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // For example, maxLength 100 with 30 characters typed shows 70. The other two watcher
        // methods do nothing.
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
