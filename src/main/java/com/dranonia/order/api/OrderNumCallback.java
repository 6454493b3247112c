/*
 * Parses a successful getCaseTypeCount reply into OrderNum using OrderApi's Gson and hands it to
 * onData; any other requestCode sends the raw response to onText.
 */
package com.dranonia.order.api;

import com.dranonia.fabao.order.entity.OrderNum;

class OrderNumCallback extends com.dranonia.net.client.JsonResponseCallback {

    final OrderApi api;
    private final com.dranonia.net.client.ResponseCallback callback;

    OrderNumCallback(OrderApi call, com.dranonia.net.client.ResponseCallback callback ) {
        this.api = call;
        this.callback = callback;
    }


    @Override
    public void onResult(String response, String msg, int requestCode, int errorCode) {
        if (requestCode== 0){
            OrderNum od= api.gson.fromJson(response,OrderNum.class);

            callback.onData(requestCode, errorCode, msg, od);
        }else {
            callback.onText(requestCode,errorCode,msg,response);
        }
    }
}
