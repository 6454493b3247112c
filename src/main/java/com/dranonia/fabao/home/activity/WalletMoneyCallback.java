/*
 * Applies an order-price reply to the document-writing screen much as
 * DocumentWritingOrderMoneyCallback does, but stores only the minimum price and leaves value
 * untouched. It hides the loading bar, clears the amount field, and sets the minimum hint when
 * free use is off. When a quota remains and free use is on, it labels the free option with the
 * reward. It then saves and shows the wallet balance; a text reply only shows its message and
 * hides the bar.
 */
package com.dranonia.fabao.home.activity;

import android.content.Context;

import com.dranonia.fabao.home.entity.OrderMoney;
import com.dranonia.fabao.publics.util.LogUtil;
import com.dranonia.fabao.publics.util.ToastUtil;
import com.dranonia.im.fabao.R;
import com.dranonia.net.client.ResponseCallback;

class WalletMoneyCallback extends ResponseCallback<OrderMoney> {
    final DocumentWritingActivity activity;

    WalletMoneyCallback(DocumentWritingActivity activity2, Context context) {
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
        // The free label is written only when freeQuota is positive and useFree is set; otherwise
        // the label keeps whatever text it had.
        if (this.activity.freeQuota <= 0 || !this.activity.useFree) {
            this.activity.moneyEdit.setText("");
            if (!this.activity.useFree) {
                this.activity.moneyEdit.setHint(String.valueOf(this.activity.getString(R.string.fabao_order_zhifu_min)) + param.skillpriceLimit);
            }
            // A skillpriceLimit that is not a whole number is logged and leaves minMoney at its
            // earlier value. For example, "30" sets 30 and "30.0" is rejected.
            try {
                this.activity.minMoney = Integer.parseInt(param.skillpriceLimit);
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
            } catch (NumberFormatException e2) {
                LogUtil.validateNotEmpty("LegalAdviceActivity", "最小金额错误");
            }
        }
        this.activity.user.setWalletCash(param.walletCash);
        this.activity.balanceText.setText(this.activity.buildBalanceText(this.activity.balanceText, param.walletCash));
    }
}
