/*
 * Sends the confirmation request for the lawyer picked on OrderSelLawActivity, using the
 * activity's order id and the selected lawyer's uid; DelLawCallback handles the reply.
 */
package com.dranonia.fabao.order.activity;

import android.view.View;

import com.dranonia.fabao.order.entity.OrderDelLaw;
import com.dranonia.fabao.publics.util.ToastUtil;

/**
 * Del law clicked
 */
class DelLawClickListener implements View.OnClickListener {

    final OrderSelLawActivity activity;

    DelLawClickListener(OrderSelLawActivity context) {
        this.activity = context;
    }

    @Override
    public void onClick(View v) {
        // A request goes out only with a non-empty list and a selection; selectedIndex -1, which
        // reloads and SelLawHandler leave behind, falls through to the prompt toast.
        if (activity.lawList.size() > 0 && activity.selectedIndex >= 0) {
            OrderDelLaw req = new OrderDelLaw();
            req.orderId = activity.orderId;
            req.lawyerUid = activity.lawList.get(activity.selectedIndex).getUserUid();
            activity.requester.confirmGrabOrder(req, new DelLawCallback(this, activity));
        } else {
            ToastUtil.show2(activity, "请选择一个律师");
        }
    }

}
