package com.dranonia.order.api;

import com.dranonia.fabao.order.entity.OrderDelLaw;

class DelLawOrderCallback extends com.dranonia.net.client.JsonResponseCallback {

    final OrderService repository;
    private final com.dranonia.net.client.ResponseCallback callback;

    DelLawOrderCallback(OrderService call, com.dranonia.net.client.ResponseCallback callback ) {
        this.repository = call;
        this.callback = callback;
    }


    @Override
    public void onResult(String response, String msg, int requestCode, int errorCode) {

        if (requestCode== 0){
            // Parses the reply into OrderDelLaw, the entity type confirmGrabOrder sends as its
            // request. Non-zero codes go to onText unparsed.
            OrderDelLaw lr= repository.gson.fromJson(
                    response,
                    OrderDelLaw.class);
            callback.onData(requestCode, errorCode, msg, lr);
        }else {


            callback.onText(requestCode,errorCode,msg,response);
        }
    }
}
