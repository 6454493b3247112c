package com.dranonia.fabao.order.activity;

import android.view.View;

import com.dranonia.fabao.order.entity.SendOrderMsg;
import com.dranonia.im.fabao.R;
import com.dranonia.order.api.OrderApi;

/**
 * Resets the order details reply area for a new reply and sends a request for the current order at
 * once. The request carries empty reply text and an empty link, and its result is handled by
 * OrderReplyCallback.
 */
class OrderReplyClickListener implements View.OnClickListener {

    /**
     * An outer reference will be kept inside this class.
     */
    final OrderDetailsActivity activity;

    OrderReplyClickListener(OrderDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Any document attached earlier is dropped, and the attach-file row is shown again.
        activity.selectedDocument = null;
        activity.overFileLayout.setVisibility(View.GONE);
        activity.addFileLayout.setVisibility(View.VISIBLE);

        activity.addMsgLayout.setVisibility(View.VISIBLE);
        activity.findViewById(R.id.reply_text).setVisibility(View.VISIBLE);
        activity.replyTitleText.setVisibility(View.GONE);
        activity.replyEditText.setText("");
        activity.okButton.setText(activity.getString(R.string.order_user_send));
        // actionType 1 with the send label sets what the main button does next.
        activity.actionType = 1;
        // The message object is rebuilt, so nothing from an earlier reply carries over.
        activity.sendOrderMsg = new SendOrderMsg();
        activity.sendOrderMsg.setCaseReply("");
        activity.sendOrderMsg.setCaseReplylink("");
        activity.sendOrderMsg.setCaseOrderid(activity.orderId);
        new OrderApi(activity).setCaseReply(activity.sendOrderMsg,
                new OrderReplyCallback(this, activity), false);
    }

}
