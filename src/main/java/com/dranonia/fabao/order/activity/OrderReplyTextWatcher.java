package com.dranonia.fabao.order.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps the remaining-characters counter of the reply box up to date.
 */
class OrderReplyTextWatcher implements TextWatcher {

    /**
     * An outer reference will be kept inside this class.
     */
    final OrderDetailsActivity activity;

    OrderReplyTextWatcher(OrderDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence c, int start, int before, int count) {
        String editable = activity.replyEditText.getText().toString();
        // With maxReplyLength 500 and 120 characters, it shows 380; the text is read from
        // replyEditText, not from the callback argument.
        int len = activity.maxReplyLength - editable.length();
        activity.replyTipsText.setText(len + "");
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

}
