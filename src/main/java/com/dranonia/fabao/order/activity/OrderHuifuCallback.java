package com.dranonia.fabao.order.activity;

import android.content.Context;
import android.view.View;

import com.dranonia.fabao.publics.util.ToastUtil;
import com.dranonia.im.fabao.R;
import com.dranonia.net.client.ResponseCallback;

/**
 * Handles the reply to the text sent by OrderHuifuClickListener. On success, it turns the input
 * area into a read-only view of what was sent and switches the main button to its next step; on
 * failure, it toasts the message.
 */
class OrderHuifuCallback extends ResponseCallback {

    /**
     * An outer reference will be kept inside this class.
     */
    final OrderHuifuClickListener owner;

    OrderHuifuCallback(OrderHuifuClickListener owner, Context context) {
        super(context);
        this.owner = owner;
    }

    @Override
    public void onData(int code, int fabaoCode, String message, Object data) {
        onHuifuSuccess(code, fabaoCode, message, (String) data);
    }

    public void onHuifuSuccess(int code, int fabaoCode, String message, String data) {
        owner.activity.replyInputLayout.setVisibility(View.GONE);
        owner.activity.replyTitleTextTwo.setText(owner.activity.getString(R.string.order_user_huifu_my));
        owner.activity.replyTitleTextTwo.setVisibility(View.VISIBLE);
        owner.activity.replyMsgText.setVisibility(View.VISIBLE);
        // The text comes from sendOrderMsg, which the click listener filled before sending, so
        // that object must not be replaced while the request is in flight.
        owner.activity.replyMsgText.setText("         " + owner.activity.sendOrderMsg.getCaseReply());

        owner.activity.okButton.setVisibility(View.VISIBLE);
        owner.activity.okButton.setText(owner.activity.getString(R.string.fabao_order_over));
        // actionType 4 marks the next step for okButton.
        owner.activity.actionType = 4;
        owner.activity.hideSoftKeyboard();
    }

    @Override
    public void onText(int code, int fabaoCode, String message, String original) {
        ToastUtil.show2(owner.activity, message);
    }

}
