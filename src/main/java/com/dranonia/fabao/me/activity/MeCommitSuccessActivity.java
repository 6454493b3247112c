/*
 * Shows a success or detail page after a submission, choosing its content from the integer
 * "whereStartFrom" extra. 199 and 105 show the lawyer-authentication message, 21332 a recharge
 * amount, 12 a withdrawal bank card and amount with a waiting icon, and 2121 a VIP purchase
 * message. initViews must run first because the show methods write through titleView and
 * successMsgView. The intent field must be set before them because they read extras from it. Any
 * other value keeps the generic commit_success title. Every click closes the page, and finish may
 * open the main screen first when the source was 199.
 */
package com.dranonia.fabao.me.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dranonia.fabao.home.activity.MainActivity_Fabao;
import com.dranonia.fabao.publics.base.AppActivityManager;
import com.dranonia.fabao.publics.base.BaseActivity;
import com.dranonia.im.fabao.R;

public class MeCommitSuccessActivity extends BaseActivity implements
		View.OnClickListener {
	private int startSource = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.me_commit_success_activity);
		initViews();
		// Stored in the field because showRechargeSuccess and showEnchashmentDetail read their
		// extras from it.
		intent = getIntent();
		startSource = intent.getIntExtra("whereStartFrom", 0);
		switch (startSource) {
		case 199:
			showLawyerAuthSuccess();
			break;

		case 105:
			showLawyerAuthSuccess();
			break;

		case 21332:
			showRechargeSuccess();
			break;

		case 12:
			showEnchashmentDetail();
			break;

		case 2121:
			showVipSuccess();
			break;
		}

	}

	private void showLawyerAuthSuccess() {
		titleView.setText(R.string.commit_success_lawyer_auth);
		((TextView) findViewById(R.id.success_msg))
				.setText(R.string.commit_success_lawyer_auth);
		findViewById(R.id.message).setVisibility(View.VISIBLE);
	}

	private void showRechargeSuccess() {
		titleView.setText(R.string.recharge_detail);
		((TextView) findViewById(R.id.success_msg))
				.setText(R.string.recharge_success);
		// INVISIBLE keeps the message's space in the layout, whereas the VIP and withdrawal
		// variants use GONE and collapse it.
		findViewById(R.id.message).setVisibility(View.INVISIBLE);
		findViewById(R.id.bank_card_layout).setVisibility(View.VISIBLE);
		((TextView) findViewById(R.id.text1)).setText(R.string.recharge_count);
		// With the bank name hidden, bank_card_NO shows the amount with a ¥ prefix, so an extra of
		// "100.00" shows "¥100.00".
		findViewById(R.id.bank_name).setVisibility(View.INVISIBLE);
		((TextView) findViewById(R.id.bank_card_NO)).setText("¥"
				+ intent.getStringExtra("amount_of_money_text"));
	}

	private void showVipSuccess() {
		titleView.setText(R.string.buy_vip_success);
		((TextView) findViewById(R.id.success_msg))
				.setText(R.string.buy_vip_success);
		findViewById(R.id.message).setVisibility(View.GONE);
	}

	private void showEnchashmentDetail() {
		titleView.setText(R.string.enchashment_detail);
		((ImageView) findViewById(R.id.hint_image))
				.setImageResource(R.drawable.waitingc_icom);
		findViewById(R.id.message).setVisibility(View.GONE);
		findViewById(R.id.bank_card_layout).setVisibility(View.VISIBLE);
		findViewById(R.id.amount_layout).setVisibility(View.VISIBLE);
		TextView bankName = (TextView) findViewById(R.id.bank_name);
		TextView bankCardNO = (TextView) findViewById(R.id.bank_card_NO);
		TextView amount = (TextView) findViewById(R.id.amount);
		bankName.setText(intent.getStringExtra("bankBkname"));
		bankCardNO.setText(intent.getStringExtra("bankNo"));
		amount.setText("¥" + intent.getStringExtra("amount_of_money_text"));
		successMsgView.setText(getString(R.string.commit_success_real));
	}

	private Intent intent;
	private TextView titleView;
	private TextView successMsgView;
	private final int defaultStartFrom = 12;

	private void initViews() {
		titleView = (TextView) findViewById(R.id.chart_title);
		titleView.setText(R.string.commit_success);
		findViewById(R.id.chart_save).setVisibility(View.GONE);
		findViewById(R.id.iv_goback).setOnClickListener(this);
		TextView complete = (TextView) findViewById(R.id.me_bt_button_model);
		complete.setText(R.string.complete);
		complete.setOnClickListener(this);
		successMsgView = (TextView) findViewById(R.id.success_msg);
	}

	@Override
	public void onClick(View v) {
		// Both the back arrow and the complete button land here.
		finish();
	}

	@Override
	public void finish() {
		// Only the 199 source starts MainActivity_Fabao, and only when AppActivityManager holds no
		// instance of it, so a main screen is present after this page closes.
		if (getIntent().getIntExtra("whereStartFrom", -1) == 199) {
			if (AppActivityManager.getInstance().getActivity(
					MainActivity_Fabao.class) == null) {
				Intent main = new Intent(this, MainActivity_Fabao.class);
				startActivity(main);
			}
			isOne(true);
		}
		super.finish();
	}
}
