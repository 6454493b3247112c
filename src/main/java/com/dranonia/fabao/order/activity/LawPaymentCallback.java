package com.dranonia.fabao.order.activity;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.dranonia.fabao.order.entity.PayMonye;
import com.dranonia.fabao.publics.util.ToastUtil;
import com.dranonia.im.fabao.R;
import com.dranonia.net.client.ResponseCallback;

/**
 * Fills the payment screen from a PayMonye response. It reveals the scroll view, shows or hides
 * the hint row and its divider, and writes paidAward into both the integral label and the price
 * text. A failed request toasts the message and closes the screen.
 */
class LawPaymentCallback extends ResponseCallback<PayMonye> {

    /**
     * An outer reference will be kept inside this class.
     */
    final LawPaymentActivity activity;

    LawPaymentCallback(LawPaymentActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onData(int code, int fabaoCode, String message, PayMonye data) {

        activity.findViewById(R.id.law_pay_scrollview).setVisibility(View.VISIBLE);

        // The hint shows only when paidIsfree is non-zero and payType is not "3": paidIsfree 1
        // with payType "2" shows it, and payType "3" hides it whatever paidIsfree is.
        if (data.paidIsfree != 0 && !"3".equals(activity.payType)) {
            activity.findViewById(R.id.law_pay_hint_relative).setVisibility(View.VISIBLE);
            activity.findViewById(R.id.law_pay_hint_line).setVisibility(View.VISIBLE);
        } else {
            activity.findViewById(R.id.law_pay_hint_relative).setVisibility(View.GONE);
            activity.findViewById(R.id.law_pay_hint_line).setVisibility(View.GONE);
        }
        ((TextView) activity.findViewById(R.id.law_pay_order_integral))
                .setText("免费法律支援（" + data.paidAward + "积分）");
        // The same paidAward value is shown here with a currency suffix and above as points.
        activity.payText.setText(data.paidAward + "元");

    }

    @Override
    public void onText(int code, int fabaoCode, String message, String original) {
        ToastUtil.show2(activity, message);
        // On failure the screen closes, because without this data the payment view stays hidden.
        activity.finish();
    }

}
