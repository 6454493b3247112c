/*
 * Applies the price reply for a guest on the legal-advice form. Both replies hide the progress
 * bar. A data reply always clears the money field and stores and shows the wallet cash; the
 * free-value text is written only while a free quota remains and the free option is selected, and
 * the minimum-amount hint only when the free option is off.
 */
package com.dranonia.fabao.home.activity;

import android.content.Context;
import android.view.View;

import com.dranonia.fabao.home.entity.OrderMoney;
import com.dranonia.fabao.publics.util.LogUtil;
import com.dranonia.fabao.publics.util.ToastUtil;
import com.dranonia.im.fabao.R;
import com.dranonia.net.client.ResponseCallback;

/**
 * Guest price reply of the legal-advice form: like LegalMoneyCallback, but only the minimum amount
 * is taken over; the free value is left as it is.
 */
class OrderMoneyCallback extends ResponseCallback<OrderMoney> {
    final LegalAdviceActivity activity;

    OrderMoneyCallback(LegalAdviceActivity act, Context context) {
        super(context);
        activity = act;
    }

    @Override
    public void onText(int reqType, int code, String msg, String tip) {
        ToastUtil.show2(activity, msg);
        activity.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onData(int reqType, int code, String msg, OrderMoney data) {
        activity.progressBar.setVisibility(View.GONE);
        if (activity.freeQuota > 0 && activity.isFreeSelected) {
            activity.freeOptionText.setText(activity.getString(R.string.fabao_order_freetext)
                    + "(价值"
                    + data.skillpriceReward
                    + activity.getString(R.string.yuan) + ")");
        }
        // The field is cleared in every case, so an amount typed before the reply is lost.
        activity.moneyInput.setText("");
        if (!activity.isFreeSelected) {
            // Example: a limit of "20" gives the minimum text, then "20", then the yuan string.
            activity.moneyInput.setHint(activity.getString(R.string.fabao_order_zhifu_min)
                    + data.skillpriceLimit + activity.getString(R.string.yuan));
        }
        try {
            // A limit that is not numeric leaves minPaid at its old value, and only a log line
            // records it.
            activity.minPaid = Integer.parseInt(data.skillpriceLimit); // 最小接受金额
        } catch (NumberFormatException e) {
            LogUtil.validateNotEmpty("LegalAdviceActivity", "最小金额错误");
        }
        activity.userInfo.setWalletCash(data.walletCash);
        activity.balanceText.setText(activity.buildBalanceText(activity.balanceText,
                data.walletCash));
    }
}
