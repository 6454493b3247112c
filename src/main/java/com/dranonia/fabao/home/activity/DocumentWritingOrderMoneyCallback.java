/*
 * Applies the order-price reply to the document-writing screen. It hides the loading bar, clears
 * the amount field, shows the minimum price as the hint when free use is off, and stores the
 * minimum and reward as integers. When a quota remains and free use is on, it also labels the free
 * option with the reward. Both paths then save and show the wallet balance. A text reply only
 * shows its message and hides the bar.
 */
package com.dranonia.fabao.home.activity;

import android.content.Context;

import com.dranonia.fabao.home.entity.OrderMoney;
import com.dranonia.fabao.publics.util.LogUtil;
import com.dranonia.fabao.publics.util.ToastUtil;
import com.dranonia.im.fabao.R;
import com.dranonia.net.client.ResponseCallback;

class DocumentWritingOrderMoneyCallback extends ResponseCallback<OrderMoney> {
    final DocumentWritingActivity activity;

    DocumentWritingOrderMoneyCallback(DocumentWritingActivity activity2, Context context) {
        super(context);
        this.activity = activity2;
    }

    @Override
    public void onText(int resultCode, int errorCode, String message, String param) {
        ToastUtil.show2(this.activity, message);
        this.activity.loadingBar.setVisibility(8);
    }

    @Override
    public void onData(int resultCode, int errorCode, String message, OrderMoney param) {
        this.activity.loadingBar.setVisibility(8);
        // Both branches set the same fields; the else branch adds only the free label with the
        // reward value.
        if (this.activity.freeQuota <= 0 || !this.activity.useFree) {
            this.activity.moneyEdit.setText("");
            if (!this.activity.useFree) {
                this.activity.moneyEdit.setHint(String.valueOf(this.activity.getString(R.string.fabao_order_zhifu_min)) + param.skillpriceLimit);
            }
            // minMoney is parsed first, so a bad skillpriceLimit logs the error and leaves both
            // minMoney and value at their earlier numbers. For example, "50" and "80" set 50 and
            // 80, while "50.5" is rejected.
            try {
                this.activity.minMoney = Integer.parseInt(param.skillpriceLimit);
                this.activity.value = Integer.parseInt(param.skillpriceReward);
            } catch (NumberFormatException e) {
                LogUtil.validateNotEmpty("LegalAdviceActivity", "最小金额错误");
            }
        } else {
            this.activity.freeText.setText(String.valueOf(this.activity.getString(R.string.fabao_order_freetext)) + "(价值" + param.skillpriceReward + this.activity.getString(R.string.yuan) + ")");
            this.activity.moneyEdit.setText("");
            if (!this.activity.useFree) {
                this.activity.moneyEdit.setHint(String.valueOf(this.activity.getString(R.string.fabao_order_zhifu_min)) + param.skillpriceLimit);
            }
            try {
                this.activity.minMoney = Integer.parseInt(param.skillpriceLimit);
                this.activity.value = Integer.parseInt(param.skillpriceReward);
            } catch (NumberFormatException e2) {
                LogUtil.validateNotEmpty("LegalAdviceActivity", "最小金额错误");
            }
        }
        this.activity.user.setWalletCash(param.walletCash);
        this.activity.balanceText.setText(this.activity.buildBalanceText(this.activity.balanceText, param.walletCash));
    }
}
