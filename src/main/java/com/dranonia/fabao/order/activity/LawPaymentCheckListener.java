package com.dranonia.fabao.order.activity;

import android.widget.CompoundButton;

/**
 * Copies the free-legal-aid checkbox state into the activity's hasFreeLaw flag on every change, so
 * the flag always matches the box.
 */
class LawPaymentCheckListener implements CompoundButton.OnCheckedChangeListener {

    /**
     * An outer reference will be kept inside this class.
     */
    final LawPaymentActivity activity;

    LawPaymentCheckListener(LawPaymentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            activity.hasFreeLaw = true;
        } else {
            activity.hasFreeLaw = false;
        }
    }

}
