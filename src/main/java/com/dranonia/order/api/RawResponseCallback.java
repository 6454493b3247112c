/*
 * Forwards the reply string untouched, to onData when requestCode is 0 and to onText otherwise,
 * passing msg and errorCode as received. It holds the OrderService it was built with but does no
 * parsing.
 */
package com.dranonia.order.api;

class RawResponseCallback extends com.dranonia.net.client.JsonResponseCallback {

    private final com.dranonia.net.client.ResponseCallback callback1;

    RawResponseCallback( OrderService call, com.dranonia.net.client.ResponseCallback callback) {
        this.repository = call;
        this.callback1 = callback;
    }

    final OrderService repository;


    @Override
    public void onResult(String response, String msg, int requestCode, int errorCode) {
        if (requestCode== 0){
            this.callback1.onData(requestCode,errorCode,msg,response);
        }else {
            this.callback1.onText(requestCode,errorCode,msg,response);
        }
    }
}
