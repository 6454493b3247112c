/*
 * Parses a successful news reply into FabaoNew with OrderApi's shared Gson and passes it to
 * onData; other requestCodes pass the raw response to onText. The request itself goes out through
 * TaskManager.fetchNews in OrderApi.loadFabaoNew.
 */
package com.dranonia.order.api;

import com.dranonia.fabao.home.entity.FabaoNew;

class FabaoNewCallback extends com.dranonia.net.client.JsonResponseCallback {

    final OrderApi api;
    private final com.dranonia.net.client.ResponseCallback callback;

    FabaoNewCallback(OrderApi call, com.dranonia.net.client.ResponseCallback callback ) {
        this.api = call;
        this.callback = callback;
    }


    @Override
    public void onResult(String response, String msg, int requestCode, int errorCode) {
        if (requestCode== 0){

            FabaoNew fn =api.gson.fromJson(response, FabaoNew.class);
            callback.onData(requestCode, errorCode, msg, fn);
        }else {
            callback.onText(requestCode,errorCode,msg,response);
        }
    }
}
