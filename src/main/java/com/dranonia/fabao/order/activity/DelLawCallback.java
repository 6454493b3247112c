/*
 * Handles the reply to the lawyer confirmation request sent by DelLawClickListener. Success moves
 * on to PLawOkActivity and closes the selection screen; failure only shows the server message.
 */
package com.dranonia.fabao.order.activity;

import android.content.Context;
import android.content.Intent;

import com.dranonia.net.app.AppState;
import com.dranonia.fabao.order.entity.OrderDelLaw;
import com.dranonia.fabao.publics.util.ToastUtil;
import com.dranonia.net.client.ResponseCallback;

/**
 * Del law callback
 */
class DelLawCallback extends ResponseCallback<OrderDelLaw> {
    final DelLawClickListener parent;

    DelLawCallback(DelLawClickListener delLawClickListener, Context context) {
        super(context);
        this.parent = delLawClickListener;
    }

    @Override
    public void onData(int status, int cache, String message, OrderDelLaw data) {
        // The extras carry the server's order number and the uid of the lawyer at selectedIndex,
        // read when the reply arrives, so that index must still point at the chosen lawyer.
        Intent intent = new Intent(parent.activity, PLawOkActivity.class);
        intent.putExtra("Order_id", data.orderSn);
        intent.putExtra("user_id", parent.activity.lawList.get(parent.activity.selectedIndex).getUserUid());
        AppState.refreshFlag = 1;
        parent.activity.startActivity(intent);
        parent.activity.finish();
    }

    @Override
    public void onText(int status, int cache, String message, String text) {
        ToastUtil.show2(parent.activity, message);
    }
}
