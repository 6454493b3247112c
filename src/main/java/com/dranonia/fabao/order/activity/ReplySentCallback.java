/*
 * Final step of sending a reply on OrderDetailsActivity, after SendReplyCallback has uploaded the
 * file and posted the reply. Success closes the progress dialog and switches the reply area to its
 * sent view; failure closes the dialog and shows a toast.
 */
package com.dranonia.fabao.order.activity;

import android.content.Context;
import android.view.View;

import com.dranonia.im.fabao.R;
import com.dranonia.fabao.publics.util.ToastUtil;
import com.dranonia.net.client.ResponseCallback;

/**
 * Reply sent callback
 */
class ReplySentCallback extends ResponseCallback {
    final SendReplyCallback parent;

    ReplySentCallback(SendReplyCallback sendReplyCallback, Context context) {
        super(context);
        this.parent = sendReplyCallback;
    }

    @Override
    public void onData(int status, int cache, String message, Object data) {
        // The payload is cast to String, though showReplySent never reads it.
        showReplySent(status, cache, message, (String) data);
    }

    public void showReplySent(int status, int cache, String message, String data) {
        // Progress moves from the 80 set by SendReplyCallback to 100 before the dialog is
        // dismissed.
        parent.activity.uploadDialog.setProgress(100);
        parent.activity.uploadDialog.dismiss();
        parent.activity.replyTitleText.setText("我的回复");
        parent.activity.replyTitleText.setVisibility(View.VISIBLE);
        parent.activity.replySection.setVisibility(View.VISIBLE);
        // The finished-file row is shown and both input rows are hidden; the file button now
        // carries the delete label, using the name and size SendReplyCallback stored.
        parent.activity.overFileLayout.setVisibility(View.VISIBLE);
        parent.activity.addFileLayout.setVisibility(View.GONE);
        parent.activity.addMsgLayout.setVisibility(View.GONE);
        parent.activity.fileNameText.setText(parent.activity.replyFileName);
        parent.activity.fileSizeText.setText(parent.activity.replyFileSize);
        parent.activity.deleteFileButton.setText(parent.activity.getString(R.string.order_user_del));
        // The stored reply text decides whether the text block is shown, but the shown text is
        // read again from replyEditText and indented with leading spaces. An empty reply hides the
        // divider, heading and text.
        if (parent.activity.sendOrderMsg.getCaseReply().length() > 0) {
            parent.activity.replyDivider.setVisibility(View.VISIBLE);
            parent.activity.findViewById(R.id.reply_text).setVisibility(View.VISIBLE);
            parent.activity.replyMsgTextOne.setText("         " + parent.activity.replyEditText.getText().toString());
            parent.activity.replyMsgTextOne.setVisibility(View.VISIBLE);
        } else {
            parent.activity.replyDivider.setVisibility(View.GONE);
            parent.activity.findViewById(R.id.reply_text).setVisibility(View.GONE);
            parent.activity.replyMsgTextOne.setVisibility(View.GONE);
        }
        ToastUtil.show2(parent.activity, parent.activity.getString(R.string.order_user_huifu_yes));
        // The ok button label and actionType 4 are set together after the success toast.
        parent.activity.okButton.setText(parent.activity.getString(R.string.order_user_over_order));
        parent.activity.actionType = 4;
    }

    @Override
    public void onText(int status, int cache, String message, String text) {
        parent.activity.uploadDialog.setProgress(100);
        parent.activity.uploadDialog.dismiss();
        ToastUtil.show2(parent.activity, message);
    }
}
