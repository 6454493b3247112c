package com.dranonia.fabao.order.activity;

import android.view.View;

import com.dranonia.fabao.order.entity.SendOrderMsg;
import com.dranonia.fabao.publics.util.ToastUtil;
import com.dranonia.im.fabao.R;
import com.dranonia.order.api.OrderApi;

/**
 * Sends the reply typed into replyInputEdit for the current order. The reply is sent only when the
 * trimmed text is non-empty, and the result is handled by OrderHuifuCallback.
 */
class OrderHuifuClickListener implements View.OnClickListener {

    /**
     * An outer reference will be kept inside this class.
     */
    final OrderDetailsActivity activity;

    OrderHuifuClickListener(OrderDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // A new SendOrderMsg replaces the old one on every click, even when the input is empty and
        // nothing is sent.
        activity.sendOrderMsg = new SendOrderMsg();
        if (activity.replyInputEdit.getText().toString().trim().length() <= 0) {
            ToastUtil.show2(activity, activity.getString(R.string.order_user_huifu_null));
        } else {
            activity.sendOrderMsg.setCaseOrderid(activity.orderId);
            // Only the empty check uses the trimmed text; the message stores the text untrimmed.
            activity.sendOrderMsg.setCaseReply(activity.replyInputEdit.getText().toString());
            new OrderApi(activity).setCaseReply(activity.sendOrderMsg,
                    new OrderHuifuCallback(this, activity), false);
        }
    }

}
