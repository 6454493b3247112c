/*
 * Hands a successful reply to a Handler rather than to the callback: the raw response travels in a
 * Message with what 12 under the Bundle key "result". onData is then called with a null payload,
 * so callers must read the data from the Message. Other requestCodes send the raw response to
 * onText.
 */
package com.dranonia.order.api;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

class HandlerResponseCallback extends com.dranonia.net.client.JsonResponseCallback {

    final OrderService repository;
    private final Handler handler;
    private final com.dranonia.net.client.ResponseCallback callback;

    HandlerResponseCallback(OrderService call, Handler handler, com.dranonia.net.client.ResponseCallback callback) {
        this.repository = call;
        this.handler = handler;
        this.callback = callback;
    }


    @Override
    public void onResult(String response, String msg, int requestCode, int errorCode) {
        if (requestCode== 0){
            Message message =new Message();
            message.what = 12;
            Bundle bundle =new Bundle();
            bundle.putString("result",response);
            message.setData(bundle);
            handler.sendMessage(message);
            callback.onData(requestCode,errorCode,msg,null);
        }else {
            callback.onText(requestCode,errorCode,msg,response);
        }
    }
}
