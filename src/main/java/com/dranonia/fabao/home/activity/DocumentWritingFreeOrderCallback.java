/*
 * Applies the free-order quota reply to the document-writing screen. A data reply stores the
 * quota, turns free mode on only for a positive quota, and refreshes the wallet balance. A text
 * reply turns free mode off, restores the default free label and shows the message.
 */
package com.dranonia.fabao.home.activity;

import android.content.Context;

import com.dranonia.fabao.home.entity.FreeOrder;
import com.dranonia.fabao.publics.util.ToastUtil;
import com.dranonia.im.fabao.R;
import com.dranonia.net.client.ResponseCallback;

class DocumentWritingFreeOrderCallback extends ResponseCallback<FreeOrder> {
    final DocumentWritingActivity activity;

    DocumentWritingFreeOrderCallback(DocumentWritingActivity activity2, Context context) {
        super(context);
        this.activity = activity2;
    }

    @Override
    public void onText(int resultCode, int errorCode, String message, String param) {
        this.activity.setFreeMode(false);
        this.activity.freeText.setText(this.activity.getString(R.string.fabao_order_free_text));
        ToastUtil.show2(this.activity, message);
    }

    @Override
    public void onData(int resultCode, int errorCode, String message, FreeOrder param) {
        // num goes through Integer.parseInt, which throws on a non-numeric value and skips
        // everything below. For example, "2" turns free mode on and "0" turns it off.
        this.activity.freeQuota = Integer.parseInt(param.num);
        if (this.activity.freeQuota > 0) {
            this.activity.setFreeMode(true);
        } else {
            this.activity.setFreeMode(false);
            this.activity.freeText.setText(this.activity.getString(R.string.fabao_order_free_text));
        }
        this.activity.user.setWalletCash(param.walletCash);
        this.activity.balanceText.setText(this.activity.buildBalanceText(this.activity.balanceText, param.walletCash));
    }
}
