/*
 * Turns a successful grab-list reply into a List<OrderMsg> for the caller by unwrapping the order
 * field of the parsed OrderList; other requestCodes forward the raw response to onText.
 */
package com.dranonia.order.api;

import com.dranonia.fabao.home.entity.OrderMsg;
import com.dranonia.fabao.order.entity.OrderList;

import java.util.ArrayList;
import java.util.List;

class OrderListCallback extends com.dranonia.net.client.JsonResponseCallback {

    final OrderApi api;
    private final com.dranonia.net.client.ResponseCallback callback;

    OrderListCallback(OrderApi call, com.dranonia.net.client.ResponseCallback callback ) {
        this.api = call;
        this.callback = callback;
    }


    @Override
    public void onResult(String response, String msg, int requestCode, int errorCode) {
        if (requestCode== 0){

            OrderList orderList = api.gson.fromJson(response, OrderList.class);

            // A null parse result or a missing order field gives an empty list, so on success
            // onData always receives a list, never null.
            List<OrderMsg> infos = new ArrayList<OrderMsg>();
            if(orderList!=null && orderList.order!=null)
                infos.addAll(orderList.order);

            callback.onData(requestCode, errorCode, msg, infos);

        }else {
            callback.onText(requestCode,errorCode,msg,response);
        }
    }
}
