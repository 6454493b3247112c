/*
 * Click handler that opens MeSugestionAndComplainActivity through startActivityToBase with false,
 * whichever view was clicked.
 */
package com.dranonia.fabao.me.activity;

import android.content.Intent;
import android.view.View;

class CustomerServiceClickListener implements View.OnClickListener {
    final MeCustomerServiceActivity activity;

    CustomerServiceClickListener(MeCustomerServiceActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        this.activity.startActivityToBase(new Intent(this.activity, MeSugestionAndComplainActivity.class), false);
    }
}
