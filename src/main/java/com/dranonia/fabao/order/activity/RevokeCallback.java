/*
 * Result of a revoke request on OrderRevokeActivity. Success shows a toast, sets
 * AppState.refreshFlag to 1, and closes the revoke screen plus any open OrderPayIngActivity;
 * failure only shows the message.
 */
package com.dranonia.fabao.order.activity;

import com.dranonia.fabao.publics.base.AppActivityManager;
import android.content.Context;

import com.dranonia.net.app.AppState;
import com.dranonia.fabao.publics.util.ToastUtil;
import com.dranonia.net.client.ResponseCallback;

/**
 * Revoke callback
 */
class RevokeCallback extends ResponseCallback {
    final OrderRevokeActivity activity;

    RevokeCallback(OrderRevokeActivity context1, Context context) {
        super(context);
        this.activity = context1;
    }

    @Override
    public void onData(int status, int cache, String message, Object data) {
        // The payload is cast to String as in the other raw callbacks, and onRevokeSuccess does
        // not read it.
        onRevokeSuccess(status, cache, message, (String) data);
    }

    public void onRevokeSuccess(int status, int cache, String message, String data) {
        ToastUtil.show2(activity, "撤回成功");
        AppState.refreshFlag = 1;
        // The paying screen is looked up and finished if it is still alive, so going back does not
        // return to it.
        OrderPayIngActivity ingActivity = AppActivityManager.getInstance().getActivity(OrderPayIngActivity.class);
        if (ingActivity != null)
            ingActivity.finish();
        activity.finish();
    }

    @Override
    public void onText(int status, int cache, String message, String text) {
        ToastUtil.show2(activity, message);
    }
}
