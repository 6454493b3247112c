/*
 * Dispatches order-detail messages by their what code. Code 12 hands the JSON in the "result"
 * extra to an OrderDetailsParser posted on the activity's imageHandler. Code 13 shows the parsed
 * details, and the parser sends it only after parsing succeeds, so 12 has to come first. Code 14
 * opens a revoke dialog built from the order's cancel data, so orderDetails must already be set.
 */
package com.dranonia.fabao.order.activity;

import android.os.Handler;
import android.os.Message;

import com.dranonia.fabao.home.view.RevokeDialog;
import com.dranonia.fabao.home.view.RevokeDialog.RevokeDialogBuilder;
import com.dranonia.im.fabao.R;

/** 订单详情消息处理函数，解析并赋值给OrderDetails实例 */
class OrderDetailsHandler extends Handler {
	final OrderDetailsActivity activity;

	OrderDetailsHandler(OrderDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 12) {
			String dataJson = msg.getData().getString("result");
			// Parsing runs on whatever thread imageHandler serves, not inside this handler.
			activity.imageHandler.post(new OrderDetailsParser(this, dataJson));
		} else if (msg.what == 13) {
			activity.showOrderDetails();
		} else if (msg.what == 14) {
			RevokeDialog dialog = new RevokeDialogBuilder(activity).create();
			dialog.setCanceledOnTouchOutside(false);
			dialog.setRevokeMessage("备注 : "
					+ activity.orderDetails.cancel.cancelRemark);
			// A cancelType of "0" picks the first revoke reason string; any other value picks the
			// second.
			if (activity.orderDetails.cancel.cancelType.equals("0")) {
				dialog.setRevokeTitle("原因 :"
						+ activity.getString(R.string.order_revoke_one));
			} else {
				dialog.setRevokeTitle("原因 :"
						+ activity.getString(R.string.order_revoke_two));
			}
			dialog.show();
		}
	}
}
