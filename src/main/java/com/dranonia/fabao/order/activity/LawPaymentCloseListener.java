package com.dranonia.fabao.order.activity;

import android.view.View;

/**
 * Close button for the payment screen. It only finishes the activity.
 */
class LawPaymentCloseListener implements View.OnClickListener {

    /**
     * An outer reference will be kept inside this class.
     */
    final LawPaymentActivity activity;

    LawPaymentCloseListener(LawPaymentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }

}
