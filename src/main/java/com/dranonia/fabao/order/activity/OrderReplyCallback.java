package com.dranonia.fabao.order.activity;

import android.content.Context;

import com.dranonia.fabao.publics.util.ToastUtil;
import com.dranonia.im.fabao.R;
import com.dranonia.net.client.ResponseCallback;

/**
 * Handles the reply to the empty reply request sent by OrderReplyClickListener: success hides the
 * keyboard and toasts a fixed string resource, and failure toasts the server message.
 */
class OrderReplyCallback extends ResponseCallback {

    /**
     * An outer reference will be kept inside this class.
     */
    final OrderReplyClickListener owner;

    OrderReplyCallback(OrderReplyClickListener owner, Context context) {
        super(context);
        this.owner = owner;
    }

    @Override
    public void onData(int code, int fabaoCode, String message, Object data) {
        onReplySuccess(code, fabaoCode, message, (String) data);
    }

    public void onReplySuccess(int code, int fabaoCode, String message, String data) {
        owner.activity.hideSoftKeyboard();
        ToastUtil.show2(owner.activity, owner.activity.getString(R.string.order_user_del_yes));
    }

    @Override
    public void onText(int code, int fabaoCode, String message, String original) {
        ToastUtil.show2(owner.activity, message);
    }

}
