package com.dranonia.fabao.order.activity;

import android.view.View;

import com.dranonia.im.fabao.R;

/**
 * Puts the details screen into reply mode. It drops the selected document, shows the file and
 * message inputs and hides the shown reply text.
 */
class ReplyModeClickListener implements View.OnClickListener {
	final OrderDetailsActivity activity;

	ReplyModeClickListener(OrderDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.selectedDocument = null;
		activity.overFileLayout.setVisibility(View.GONE);
		activity.addFileLayout.setVisibility(View.VISIBLE);
		activity.addMsgLayout.setVisibility(View.VISIBLE);
		activity.findViewById(R.id.reply_text).setVisibility(View.VISIBLE);
		activity.replyMsgTextOne.setVisibility(View.GONE);
		activity.okButton.setText(activity
				.getString(R.string.order_user_send));
		// actionType 1 marks reply mode for the OK button.
		activity.actionType = 1;
	}
}
