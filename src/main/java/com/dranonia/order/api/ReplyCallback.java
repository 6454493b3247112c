/*
 * Passes the setCaseReply reply through as a raw string: onData for requestCode 0 and onText for
 * any other code, with msg and errorCode unchanged.
 */
package com.dranonia.order.api;

class ReplyCallback extends com.dranonia.net.client.JsonResponseCallback {

    final OrderApi api;
    private final com.dranonia.net.client.ResponseCallback callback;

    ReplyCallback(OrderApi call, com.dranonia.net.client.ResponseCallback callback ) {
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
