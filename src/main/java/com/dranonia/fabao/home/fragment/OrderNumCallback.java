/*
 * Fills FabaoOrderFragment's four order-count views from the server's per-type counts. Every view
 * is reset to "0" first, so a type missing from the response shows zero instead of an older count.
 */
package com.dranonia.fabao.home.fragment;

import android.content.Context;

import com.dranonia.fabao.order.entity.OrderNum;
import com.dranonia.net.client.ResponseCallback;

class OrderNumCallback extends ResponseCallback<OrderNum> {
    final FabaoOrderFragment fragment;

    OrderNumCallback(FabaoOrderFragment owner, Context context) {
        super(context);
        fragment = owner;
    }

    @Override
    public void onData(int code, int status, String message, OrderNum orderNum) {
        fragment.orderCountViews[0].setText("0");
        fragment.orderCountViews[1].setText("0");
        fragment.orderCountViews[2].setText("0");
        fragment.orderCountViews[3].setText("0");
        // A null response or an empty order list leaves all four views at "0".
        if(orderNum != null && orderNum.order.size() > 0) {
            String caseType;
            String count;
            int index;
            for(index = 0; index < orderNum.order.size(); ++index) {
                caseType = orderNum.order.get(index).caseType;
                count = orderNum.order.get(index).count;
                // caseType maps to view slots out of order: "3"→0, "1"→1, "4"→2 and "2"→3. Any
                // other type is ignored, and if a type repeats, its last count wins.
                if("3".equals(caseType)) {
                    fragment.orderCountViews[0].setText(count);
                }
                else {
                	if("1".equals(caseType)) {
                    fragment.orderCountViews[1].setText(count);
                }
                	else if("4".equals(caseType)) {
                    	fragment.orderCountViews[2].setText(count);
                	} else if("2".equals(caseType)) {
                    	fragment.orderCountViews[3].setText(count);
                }
            }
            }
        }
    }

    @Override
    public void onText(int code, int status, String message, String body) {
    }
}
