/*
 * Relays the lawyerCancelOrder reply unparsed: a requestCode of 0 sends the raw response string to
 * onData, and any other code sends it to onText, with msg and errorCode passed through unchanged.
 */
package com.dranonia.order.api;

class CancelOrderCallback extends com.dranonia.net.client.JsonResponseCallback {

    final OrderApi api;
    private final com.dranonia.net.client.ResponseCallback callback;

    CancelOrderCallback(OrderApi call, com.dranonia.net.client.ResponseCallback callback ) {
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
