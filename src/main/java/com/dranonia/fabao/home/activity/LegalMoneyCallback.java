/*
 * Applies the order-price reply on the legal advice screen and hides the progress bar in both
 * outcomes. On success it sets the free-option label when free uses remain and that option is
 * selected. It shows the minimum in the amount hint only when the free option is not selected. It
 * then parses both prices into minPaid and freeWorth, and updates the wallet cash and the balance
 * text.
 */
package com.dranonia.fabao.home.activity;

import android.content.Context;
import android.view.View;

import com.dranonia.fabao.home.entity.OrderMoney;
import com.dranonia.fabao.publics.util.LogUtil;
import com.dranonia.fabao.publics.util.ToastUtil;
import com.dranonia.im.fabao.R;
import com.dranonia.net.client.ResponseCallback;

class LegalMoneyCallback extends ResponseCallback<OrderMoney> {
    final LegalAdviceActivity activity;

    LegalMoneyCallback(LegalAdviceActivity act, Context context) {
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

        // For example, a reward of "30" makes the label read the free text followed by "(价值", 30,
        // the yuan string and ")".
        if (activity.freeQuota > 0 && activity.isFreeSelected) {
            activity.freeOptionText.setText(activity.getString(R.string.fabao_order_freetext)
                    + "(价值"
                    + data.skillpriceReward
                    + activity.getString(R.string.yuan) + ")");
        }
        activity.moneyInput.setText("");
        if (!activity.isFreeSelected) {
            activity.moneyInput.setHint(activity.getString(R.string.fabao_order_zhifu_min)
                    + data.skillpriceLimit + activity.getString(R.string.yuan));
        }
        try {
            // Both parses share one try block: if the limit fails to parse, freeWorth is not
            // updated either, while if only the reward fails, minPaid has already been set.
            activity.minPaid = Integer.parseInt(data.skillpriceLimit); // 最小接受金额
            activity.freeWorth = Integer.parseInt(data.skillpriceReward); // 免费金额数量
        } catch (NumberFormatException e) {
            LogUtil.validateNotEmpty("LegalAdviceActivity", "最小金额错误");
        }
        /* 当前用户钱包信息 */
        activity.userInfo.setWalletCash(data.walletCash); // 当前用户的钱包数量
        activity.balanceText.setText(activity.buildBalanceText(activity.balanceText,
                data.walletCash)); // 显示法笔余额
    }

}
