/*
 * Parses a successful reply into OrderLaw with the Gson held by the OrderService it was built
 * with, and passes it to onData; any other requestCode passes the unparsed response to onText,
 * with msg and errorCode unchanged.
 */
package com.dranonia.order.api;

import com.dranonia.fabao.order.entity.OrderLaw;

class LawOrderCallback extends com.dranonia.net.client.JsonResponseCallback {

    final OrderService repository;
    private final com.dranonia.net.client.ResponseCallback callback;

    LawOrderCallback(OrderService call, com.dranonia.net.client.ResponseCallback callback ) {
        this.repository = call;
        this.callback = callback;
    }


    @Override
    public void onResult(String response, String msg, int requestCode, int errorCode) {

        if (requestCode== 0){

            OrderLaw lr= repository.gson.fromJson(response,OrderLaw.class);

            callback.onData(requestCode, errorCode, msg, lr);
        }else {

            callback.onText(requestCode,errorCode,msg,response);
        }

    }
}
