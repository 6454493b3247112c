/*
 * Click handler bound to one URL. Each click opens FabaoNewActivity with that URL in the "url"
 * extra, through startActivityToBase with true, so each instance can carry a different link.
 */
package com.dranonia.fabao.me.activity;

import android.content.Intent;
import android.view.View;

import com.dranonia.fabao.home.entity.FabaoNewActivity;

class CustomerServiceUrlClickListener implements View.OnClickListener {
    final MeCustomerServiceActivity activity;
    private final String url;

    CustomerServiceUrlClickListener(MeCustomerServiceActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void onClick(View arg0) {
        Intent intent = new Intent(this.activity, FabaoNewActivity.class);
        intent.putExtra("url", this.url);
        this.activity.startActivityToBase(intent, true);
    }
}
