/*
 * On an IM service connection, copies the service from the activity's imListener into
 * activity.imService.
 */
package com.dranonia.fabao.order.activity;

import com.dranonia.im.imservice.support.EventRegistrar;

class GradOrderInitTask extends EventRegistrar {

    /**
     * An outer reference will be kept inside this class.
     */
    final GradOrderOkActivity activity;

    GradOrderInitTask(GradOrderOkActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConnected() {
        activity.imService = activity.imListener.getIMService();
    }

    @Override
    public void onDisconnected() {

    }

}
