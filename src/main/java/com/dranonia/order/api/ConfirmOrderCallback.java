package com.dranonia.order.api;

import com.dranonia.fabao.order.entity.OrderPull;

class ConfirmOrderCallback extends com.dranonia.net.client.JsonResponseCallback {

    final OrderApi api;
    private final com.dranonia.net.client.ResponseCallback callback;

    ConfirmOrderCallback(OrderApi call, com.dranonia.net.client.ResponseCallback callback ) {
        this.api = call;
        this.callback = callback;
    }


    @Override
    public void onResult(String response, String msg, int requestCode, int errorCode) {
        // Handles the lawyerConfirmAccept reply. Only code 0 parses the body into OrderPull;
        // non-zero codes receive the raw string instead.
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
