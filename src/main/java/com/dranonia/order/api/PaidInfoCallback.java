/*
 * Parses a successful getOrderPaidInfo reply into PayMonye through OrderApi's Gson and passes it
 * to onData; any non-zero requestCode forwards the raw response to onText instead.
 */
package com.dranonia.order.api;

import com.dranonia.fabao.order.entity.PayMonye;

class PaidInfoCallback extends com.dranonia.net.client.JsonResponseCallback {

    final OrderApi api;
    private final com.dranonia.net.client.ResponseCallback callback;

    PaidInfoCallback(OrderApi call, com.dranonia.net.client.ResponseCallback callback ) {
        this.api = call;
        this.callback = callback;
    }


    @Override
    public void onResult(String response, String msg, int requestCode, int errorCode) {

        if (requestCode== 0){


            PayMonye nd = api.gson.fromJson(response, PayMonye.class);
            callback.onData(requestCode, errorCode, msg, nd);
        }else {
            callback.onText(requestCode,errorCode,msg,response);
        }
    }
}
