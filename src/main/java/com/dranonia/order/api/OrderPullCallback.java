/*
 * Used by saveGrabOrder: a requestCode of 0 parses the reply into OrderPull with OrderApi's Gson
 * and passes it to onData. Other codes pass the raw response string to onText, with msg and
 * errorCode unchanged.
 */
package com.dranonia.order.api;

import com.dranonia.fabao.order.entity.OrderPull;

class OrderPullCallback extends com.dranonia.net.client.JsonResponseCallback {

    final OrderApi api;
    private final com.dranonia.net.client.ResponseCallback callback;

    OrderPullCallback(OrderApi call, com.dranonia.net.client.ResponseCallback callback ) {
        this.api = call;
        this.callback = callback;
    }


    @Override
    public void onResult(String response, String msg, int requestCode, int errorCode) {
        // The body is parsed and passed on only when requestCode is 0.
        if (requestCode== 0){
            OrderPull od= api.gson.fromJson(
                    response,
                    OrderPull.class);

            callback.onData(requestCode, errorCode, msg, od);
        }else {


            callback.onText(requestCode,errorCode,msg,response);
        }
    }
}
