/*
 * Handles the order-price reply on the attendance screen in the same way as the first price
 * request. A failure only shows a toast. A success resets the amount field, puts the minimum in
 * the hint, and stores the minimum, the reward and the wallet cash on the activity.
 */
package com.dranonia.fabao.home.activity;

import android.content.Context;

import com.dranonia.fabao.home.entity.OrderMoney;
import com.dranonia.fabao.publics.util.LogUtil;
import com.dranonia.fabao.publics.util.ToastUtil;
import com.dranonia.im.fabao.R;
import com.dranonia.net.client.ResponseCallback;

class LawyerMoneyRetryCallback extends ResponseCallback<OrderMoney> {
    final LawyerAttendanceActivity activity;

    LawyerMoneyRetryCallback(LawyerAttendanceActivity act, Context context) {
        super(context);
        activity = act;
    }

    @Override
    public void onText(int reqType, int code, String msg, String tip) {
        ToastUtil.show2(activity, msg);
    }

    @Override
    public void onData(int reqType, int code, String msg, OrderMoney data) {

        activity.moneyEdit.setText("");
        activity.moneyEdit.setHint(activity.getString(R.string.fabao_order_zhifu_min)
                + data.skillpriceLimit);
        // A non-numeric limit is only logged; minMoney keeps its earlier value while the hint
        // shows the raw text.
        try {
            activity.minMoney = Integer.parseInt(data.skillpriceLimit); // 最小接受金额
        } catch (NumberFormatException e) {
            LogUtil.validateNotEmpty("LegalAdviceActivity", "最小金额错误");
        }
        activity.pendingText = data.skillpriceReward; // 悬赏金额
        activity.userInfo.setWalletCash(data.walletCash); // 律师现有法币数量
        activity.fabiText
                .setText(activity.buildBalanceText(activity.fabiText, data.walletCash));

    }

}
