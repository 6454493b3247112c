package com.dranonia.fabao.order.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps the remaining-characters counter of the payment remark box up to date.
 */
class LawPaymentTextWatcher implements TextWatcher {

    /**
     * An outer reference will be kept inside this class.
     */
    final LawPaymentActivity activity;

    LawPaymentTextWatcher(LawPaymentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence c, int start, int before, int count) {
        String editable = activity.remarkEdit.getText().toString();
        // The count comes from the edit field, not from the callback argument; with
        // maxRemarkLength 200 and 15 typed characters, it shows 185, and it goes negative past the
        // maximum.
        int len = activity.maxRemarkLength - editable.length();
        activity.tipsText.setText(len + "");
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {

    }

}
