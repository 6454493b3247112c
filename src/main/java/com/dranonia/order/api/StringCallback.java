/*
 * Forwards the applyPayment reply text without parsing, to onData when requestCode is 0 and to
 * onText otherwise, passing msg and errorCode along as received.
 */
package com.dranonia.order.api;

class StringCallback extends com.dranonia.net.client.JsonResponseCallback {

    final OrderApi api;
    private final com.dranonia.net.client.ResponseCallback callback;

    StringCallback(OrderApi call, com.dranonia.net.client.ResponseCallback callback ) {
        this.api = call;
        this.callback = callback;
    }


    @Override
    public void onResult(String response, String msg, int requestCode, int errorCode) {
        if (requestCode== 0){


            callback.onData(requestCode, errorCode, msg, response);
        }else {
            callback.onText(requestCode,errorCode,msg,response);
        }
    }
}
