/*
 * IM connection listener for PLawOkActivity. On connect it stores the service from imListener in
 * imService; a disconnect leaves the stored reference unchanged.
 */
package com.dranonia.fabao.order.activity;

import com.dranonia.im.imservice.support.EventRegistrar;

/**
 * IM service connection listener
 */
class LawOkStatusListener extends EventRegistrar {

    final PLawOkActivity activity;

    LawOkStatusListener(PLawOkActivity context) {
        this.activity = context;
    }

    @Override
    public void onServiceConnected() {
        activity.imService = activity.imListener.getService();
    }

    @Override
    public void onServiceDisconnected() {

    }
}
