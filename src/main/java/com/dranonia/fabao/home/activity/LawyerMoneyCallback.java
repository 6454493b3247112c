/*
 * Applies the order-price reply on the attendance screen. A failure shows the message as a toast.
 * A success clears the amount field and shows the minimum price in its hint, then parses that
 * minimum into minMoney. It also keeps the reward text in pendingText and updates both the wallet
 * cash and the balance display.
 */
package com.dranonia.fabao.home.activity;

import android.content.Context;

import com.dranonia.fabao.home.entity.OrderMoney;
import com.dranonia.fabao.publics.util.LogUtil;
import com.dranonia.fabao.publics.util.ToastUtil;
import com.dranonia.im.fabao.R;
import com.dranonia.net.client.ResponseCallback;

class LawyerMoneyCallback extends ResponseCallback<OrderMoney> {
    final LawyerAttendanceActivity activity;

    LawyerMoneyCallback(LawyerAttendanceActivity act, Context context) {
        super(context);
        activity = act;
    }

    @Override
    public void onText(int reqType, int code, String msg, String tip) {
        ToastUtil.show2(activity, msg);
    }

    @Override
    public void onData(int reqType, int code, String msg, OrderMoney data) {

        // The typed amount is cleared, so the user has to enter it again against the new minimum.
        activity.moneyEdit.setText("");
        activity.moneyEdit.setHint(activity.getString(R.string.fabao_order_zhifu_min)
                + data.skillpriceLimit);
        // If skillpriceLimit is not a whole number, the error is only logged and minMoney keeps
        // its old value; the hint still shows the raw text, and the steps below still run.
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
