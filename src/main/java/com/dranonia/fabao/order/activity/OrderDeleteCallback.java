package com.dranonia.fabao.order.activity;

import android.content.Context;

import com.dranonia.fabao.publics.util.ToastUtil;
import com.dranonia.net.app.AppState;
import com.dranonia.net.client.ResponseCallback;

/**
 * Handles the reply to a user's order cancellation. On success, it toasts the message, updates
 * three shared AppState flags and closes the order details screen. On failure, only refreshFlag
 * changes.
 */
class OrderDeleteCallback extends ResponseCallback {

    /**
     * An outer reference will be kept inside this class.
     */
    final OrderDeleteDialogListener owner;

    OrderDeleteCallback(OrderDeleteDialogListener owner, Context context) {
        super(context);
        this.owner = owner;
    }

    @Override
    public void onData(int code, int fabaoCode, String message, Object data) {
        onDeleteSuccess(code, fabaoCode, message, (String) data);
    }

    public void onDeleteSuccess(int code, int fabaoCode, String message, String data) {
        // The activity is reached through the dialog listener that created this callback.
        ToastUtil.show2(owner.activity, message);
        // These static flags are shared app-wide and are set before finish, so any screen that
        // checks them sees the new values.
        AppState.refreshFlag = 1;
        AppState.gradOrderOpen = false;
        AppState.orderChanged = true;
        owner.activity.finish();
    }

    @Override
    public void onText(int code, int fabaoCode, String message, String original) {
        // On failure only refreshFlag changes; the screen stays open and shows the message.
        AppState.refreshFlag = 1;
        owner.activity.showAlertMessage(message);
    }

}
