package com.dranonia.fabao.home.activity;

import android.content.Context;

import com.dranonia.fabao.home.entity.FreeOrder;
import com.dranonia.fabao.publics.util.ToastUtil;
import com.dranonia.im.fabao.R;
import com.dranonia.net.client.ResponseCallback;

/**
 * Loads the remaining free-order count and the wallet balance for the legal-advice form.
 */
class LegalAdviceFreeOrderCallback extends ResponseCallback<FreeOrder> {
    final LegalAdviceActivity activity;

    LegalAdviceFreeOrderCallback(LegalAdviceActivity act, Context context) {
        super(context);
        activity = act;
    }

    @Override
    public void onText(int reqType, int code, String msg, String tip) {
        // An error reply switches free mode off and restores the default free text.
        activity.setPayMode(false);
        activity.freeOptionText.setText(activity.getString(R.string.fabao_order_free_text));
        ToastUtil.show2(activity, msg);
    }

    @Override
    public void onData(int reqType, int code, String msg, FreeOrder data) {
        activity.freeQuota = Integer.parseInt(data.num);
        // A quota of zero or less turns free mode off.
        if (activity.freeQuota > 0) {
            activity.setPayMode(true);
        } else {
            activity.setPayMode(false);
            activity.freeOptionText.setText(activity.getString(R.string.fabao_order_free_text));
        }
        activity.userInfo.setWalletCash(data.walletCash);
        activity.balanceText.setText(activity.buildBalanceText(activity.balanceText, data.walletCash));
    }
}
