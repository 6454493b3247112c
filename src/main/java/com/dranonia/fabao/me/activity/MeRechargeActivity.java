/*
 * Recharge screen where the user chooses a payment method and enters an amount. Tapping a method
 * layout sets payType to 501 or 502 and swaps the two check icons. Submitting trims and parses the
 * amount, rounds it to cents and formats it with toAmountString. Code 501 requires a positive
 * amount and starts AlipayPayer, and code 502 requires at least 1 and posts "orderAmount" as
 * "billPayPhone" through submitBillPay.
 */
package com.dranonia.fabao.me.activity;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dranonia.fabao.me.alipay.AlipayPayer;
import com.dranonia.fabao.me.request.ImageUploader;
import com.dranonia.fabao.me.helper.MeHelper;
import com.dranonia.fabao.publics.base.BaseFragmentActivity;
import com.dranonia.fabao.publics.util.LogUtil;
import com.dranonia.fabao.publics.util.ToastUtil;
import com.dranonia.im.fabao.R;

import org.json.JSONException;
import org.json.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * @category 充值页面
 */
public class MeRechargeActivity extends BaseFragmentActivity implements OnClickListener {
	private RelativeLayout rechargeAlipayLayout;
	private RelativeLayout rechargeKuaiqianbaoLayout;
	private EditText amountEditText;// 用户要充的额度
	private ImageButton amountDeleteButton;
	private ImageView rechargeAlipayChooseIcon;
	private ImageView rechargeKuaiqianbaoChooseIcon;
	private Button rechargeSubmitButton;
	private final int zeroCode = 0;
	private final int otherCode = 1013;
	private final int noneCode = 0;
	/**
	 * Starts at 501, so the Alipay branch is the one chosen if the user never taps a method.
	 */
	private int payType = 501;// 支付类型
	/**
	 * 需要设置支付密码之后才可以进入
	 * @param savedInstanceState
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.me_recharge_activity);
		initViews();
		// The result of checkPayPasswordSet is not used here, so the screen is built whether or
		// not a pay password is set.
		new MeHelper().checkPayPasswordSet(this);
	}
	
	private void initViews() {
		TextView titleTextView = (TextView) findViewById(R.id.chart_title);
		titleTextView.setText(R.string.recharge);
		findViewById(R.id.chart_save).setVisibility(View.GONE);
		findViewById(R.id.iv_goback).setOnClickListener(this);
		rechargeAlipayLayout = (RelativeLayout) findViewById(R.id.alipay_layout);
		rechargeKuaiqianbaoLayout = (RelativeLayout) findViewById(R.id.kuaiqianbao_layout);
		amountEditText = (EditText) findViewById(R.id.et_amount_of_money);
		amountDeleteButton = (ImageButton) findViewById(R.id.amount_of_money_delete);
		rechargeAlipayChooseIcon = ((ImageView) findViewById(R.id.alipay_choose_icon));
		rechargeKuaiqianbaoChooseIcon = ((ImageView) findViewById(R.id.kuaiqianbao_choose_icon));
		rechargeSubmitButton = ((Button) findViewById(R.id.me_bt_button_model));
		rechargeAlipayLayout.setOnClickListener(this);
		rechargeKuaiqianbaoLayout.setOnClickListener(this);
		rechargeSubmitButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.iv_goback:
				onBackPressed();
				finish();
				break;
			case R.id.alipay_layout:
				// The icons only change when the choice actually changes, so tapping the chosen
				// method again does nothing.
				if (payType != 501) {
					rechargeAlipayChooseIcon.setBackgroundResource(R.drawable.tt_album_img_selected);
					rechargeKuaiqianbaoChooseIcon.setBackgroundResource(R.drawable.item_unselected_no);
					payType = 501;
				}
				break;
			case R.id.kuaiqianbao_layout:
				if (payType != 502) {
					rechargeAlipayChooseIcon.setBackgroundResource(R.drawable.item_unselected_no);
					rechargeKuaiqianbaoChooseIcon.setBackgroundResource(R.drawable.tt_album_img_selected);
					payType = 502;
				}
				break;
			case R.id.me_bt_button_model:
				LogUtil.d("222");
				String strAmount = amountEditText.getText().toString().trim();
				String payAmount;
				BigDecimal amount;
				// noneCode is 0, so an empty or all-space amount shows a toast and stops.
				if (strAmount.length() == noneCode) {
					ToastUtil.show2(MeRechargeActivity.this, getResources().getString(R.string.leak_money_amount));
					return;
				} else {
					try {
						// Rounds to whole cents. For example "0.004" rounds to 0.00.
						amount = new BigDecimal(strAmount).setScale(2, RoundingMode.HALF_UP);
					} catch (NumberFormatException e) {
						ToastUtil.show2(MeRechargeActivity.this, getString(R.string.input_money_amount));
						return;
					}
					// The amount is sent as its plain string form, e.g.
					// 12.5 gives "12.5".
					payAmount = toAmountString(amount);
					
					// A payType other than 501 or 502 falls through without sending anything.
					switch (payType) {
						case 501:
							// Zero after rounding is rejected, so "0.004" becomes 0.00 and gives
							// the too-small toast.
							if (amount.signum() <= 0) {
								ToastUtil.show2(MeRechargeActivity.this, getString(R.string.money_too_small));
								return;
							}
							AlipayPayer aliPayer = new AlipayPayer(this, payAmount);
			                aliPayer.requestPayment();
							break;
						case 502:
							// The check runs on the rounded value, so "0.995" rounds HALF_UP to
							// 1.00 and is accepted.
							if (amount.compareTo(BigDecimal.ONE) < 0) {
								ToastUtil.show2(MeRechargeActivity.this, getString(R.string.cannot_less_than_1));
								return;
							}
							submitBillPay(payAmount);
							break;
					}
				}
				break;
		}
	}
	
	private void submitBillPay(String amount) {
		JSONObject requestData = new JSONObject();
		try {
			// The amount goes in as a string, in toAmountString form.
			requestData.put("orderAmount", amount);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The amount is also handed to the response handler along with the request.
		new ImageUploader(this, requestData, "billPayPhone", false, new RechargeBillResponseHandler(this, amount));
	}

	/**
	 * Strips trailing zeros, then puts back one decimal place if none is left, and prints without
	 * exponent: 12.50 gives "12.5", and 100.00 becomes 1E+2, is reset to 100.0, and gives "100.0".
	 */
	private static String toAmountString(BigDecimal value) {
		BigDecimal stripped = value.stripTrailingZeros();
		return (stripped.scale() < 1 ? stripped.setScale(1) : stripped).toPlainString();
	}
}
