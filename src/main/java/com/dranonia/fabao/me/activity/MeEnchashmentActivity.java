/*
 * Runs the withdrawal form for two sources taken from "whereStartFrom". Source 3 withdraws wallet
 * cash to the user's own bank card, and source 2 withdraws business funds to a bank returned by
 * "getLawyerPublicBank". onCreate binds the views, reads the source, requests user info and loads
 * that source's bank through an ImageUploader callback. The bank row opens MeMyBankCardActivity,
 * whose result fills in the bank name, logo and last four card digits. The next button checks the
 * input and, if MeHelper.checkBalance agrees, opens MyPwdPayDialog with EnchashmentPayCallback
 * installed. onResume reloads the default card when MeHelper.userCount holds 1006.
 */
package com.dranonia.fabao.me.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dranonia.fabao.home.view.MyPwdPayDialog;
import com.dranonia.fabao.me.helper.MeHelper;
import com.dranonia.fabao.me.request.ImageUploader;
import com.dranonia.fabao.publics.base.BaseFragmentActivity;
import com.dranonia.fabao.publics.util.ToastUtil;
import com.dranonia.im.fabao.R;

import org.json.JSONObject;

public class MeEnchashmentActivity extends BaseFragmentActivity implements
		View.OnClickListener {
	private Button recordButton;
	private TextView balanceView;
	/**
	 * Request code for the bank card picker. onActivityResult does not compare it, since the
	 * picker is the only screen started for a result here.
	 */
	private final int

	bankRequestCode = 1;
	
	/**
	 * Stays -1 until onCreate reads the extra, which happens after initViews has run.
	 */
	int startFrom = -1;

	private final int
	
	bankCardSource = 3, businessSource = 2, defaultSource = 1;
	
	/**
	 * Sent as "whereStartFrom" to MyPwdPayDialog.
	 */
	private final int payStartFrom = 12;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.me_enchashment_activity);
		initViews();
		startFrom = getIntent().getIntExtra("whereStartFrom", -1); 
		MeHelper userInfo = new MeHelper();
		userInfo.requestMeInfo(this);
		switch (startFrom) {
		case bankCardSource:
			initBankCardView();
			break;

		case businessSource:
			initBusinessView();
			break;
		}
	}

	private void initBusinessView() {
		((TextView) findViewById(R.id.me_tv_overage_NO))
				.setText(MeHelper.walletNowCash);
		((TextView) findViewById(R.id.me_tv_overage)).setText(getResources()
				.getString(R.string.business_money) + "：");
		// Business withdrawals go to a bank supplied by the server, so the card picker row is
		// disabled and its arrow hidden.
		myBankCardLayout.setClickable(false);
		findViewById(R.id.into_icon).setVisibility(View.INVISIBLE);
		JSONObject json = new JSONObject();
		new ImageUploader(this, json,
				"getLawyerPublicBank", false, new EnchashmentBankLoadCallback(
						this));
	}

	/**
	 * Asks the server for the user's default card, and EnchashmentUserBankCallback handles the
	 * reply.
	 */
	private void initBankCardView() {
			JSONObject json = new JSONObject();
			new ImageUploader(this, json,
					"getUserDefBankcard", false, new EnchashmentUserBankCallback(
							this));
	}

	private void initViews() {
		TextView name = (TextView) findViewById(R.id.chart_title);
		name.setText(getResources().getString(R.string.enchashment));
		recordButton = (Button) findViewById(R.id.chart_save);
		recordButton
				.setText(getResources().getString(R.string.enchashment_record));
		recordButton.setOnClickListener(this);
		Button goOnButton = (Button) findViewById(R.id.me_bt_button_model);
		goOnButton.setText(getResources().getString(R.string.next));
		MeHelper.loadAvatar((ImageView) findViewById(R.id.me_iv_headicon));
		balanceView = (TextView) findViewById(R.id.me_tv_overage_NO);
		if (startFrom == businessSource) {
			((TextView) findViewById(R.id.me_tv_overage)).setText(getString(R.string.business_money));
			balanceView.setText(MeHelper.walletNowCash);
		}
		else
			balanceView.setText(MeHelper.walletCash);
		bankNameView = (TextView) findViewById(R.id.bank_name);
		bankCardNoView = (TextView) findViewById(R.id.bankcard_NO);
		findViewById(R.id.iv_goback).setOnClickListener(this);
		recordButton.setOnClickListener(this);
		goOnButton.setOnClickListener(this);
		myBankCardLayout = (RelativeLayout) findViewById(R.id.mybankcard_layout);
		myBankCardLayout.setOnClickListener(this);
		bankLogoView = (ImageView) findViewById(R.id.bank_logo);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_goback:
			finish();
			break;

		case R.id.chart_save:
			Intent record = new Intent(this,
					MeEnchashmentRecordActivity.class);
			// MeEnchashmentRecordActivity sends extractcashType 2 only when this value is 2, so
			// the record list matches the current source.
			if(startFrom == businessSource){
				record.putExtra("whereStartFrom", businessSource);
			}else{
				record.putExtra("whereStartFrom", bankCardSource);
			}
			startActivityAndMaybeFinish(record, false);
			break;

		case R.id.mybankcard_layout:
			Intent bank = new Intent(MeEnchashmentActivity.this,
					MeMyBankCardActivity.class);
			// Only the bank-card source passes the currently chosen number, as
			// "defaultBackCardNo".
			if (startFrom == bankCardSource) {
				bank.putExtra("defaultBackCardNo", selectedCardNo);
			}
			startActivityForResult(bank, bankRequestCode);
			break;

		case R.id.me_bt_button_model:
			String bankname = bankNameView.getText().toString().trim();
			String amountOfMoneyText = ((EditText) findViewById(R.id.amount_of_money_content))
					.getText().toString().trim();
			String bankcardNO = bankCardNoView.getText().toString().trim();
			if (TextUtils.isEmpty(bankname)) {
				ToastUtil.show2(MeEnchashmentActivity.this, getResources().getString(R.string.chose_valid_bankcard));
				break;
			}
			if (TextUtils.isEmpty(amountOfMoneyText)) {
				ToastUtil.show2(MeEnchashmentActivity.this, getResources().getString(R.string.input_money_amount));
				break;
			}
			// Rounds to cents: "12.345" becomes 1234.5, Math.round gives 1235, and dividing by 100
			// gives 12.35. Non-numeric text shows the same prompt as empty input.
			try {
				amount = Math.round((Float.parseFloat(amountOfMoneyText) * 100f)) / 100f;
			} catch (NumberFormatException e) {
               ToastUtil.show2(this, getString(R.string.input_money_amount));
				break;
			}
			String block = "";
			// The minimum is 50 for the bank-card source and 500 for business withdrawals. block
			// is the balance string the amount is checked against; for any other source it stays
			// empty and there is no minimum.
			switch (startFrom) {
			case bankCardSource:
				if (amount < 50) {
					ToastUtil.show2(MeEnchashmentActivity.this, getString(R.string.less_than_50));
					return;
				}
				block = MeHelper.walletCash;
				break;

				case businessSource:
					if (amount < 500) {
						ToastUtil.show2(MeEnchashmentActivity.this, getString(R.string.less_than_500));
						return;
					}
					block = MeHelper.walletNowCash;
					break;
			}
			// The amount is passed as a string such as "12.35", and the pay dialog opens only when
			// checkBalance returns true.
			if (new MeHelper().checkBalance(this, amount + "", block, 102)) {
				Intent getMoneyIntent = new Intent(this,MyPwdPayDialog.class);
				getMoneyIntent.putExtra("whereStartFrom", payStartFrom);
				getMoneyIntent.putExtra("money", amount + "");
				// The listener is set statically before the dialog starts. bankcardNO is the
				// displayed text, such as "尾号:5678", shown on the success screen; drawMoney
				// sends selectedCardNo.
				MyPwdPayDialog.setPayListener(new EnchashmentPayCallback(this, bankname, bankcardNO));
				startActivityAndMaybeFinish(getMoneyIntent, false);
			}
			break;
		}
	}

	TextView bankNameView;
	TextView bankCardNoView;
	ImageView bankLogoView;
	String selectedCardNo;
	String selectedBankName;
	private RelativeLayout myBankCardLayout;

	float amount = 0;

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A cancelled picker leaves the current bank on screen.
		if (resultCode == RESULT_CANCELED) {
			return;
		}
		selectedBankName = data.getStringExtra("bankname");
		if(TextUtils.isEmpty(selectedBankName)){
			ToastUtil.show2(this, getString(R.string.invalid_banck));
		}else{
			bankNameView.setText(selectedBankName);
			bankLogoView.setImageResource(MeHelper.getBankLogoResId(this, selectedBankName));
			selectedCardNo = data.getStringExtra("bankcardNO");
			// Shows only the last four digits, so "6222021234565678" becomes "尾号:5678". A shorter
			// number shows a warning and leaves the previous card text in place.
			if(selectedCardNo.length()<4){
				ToastUtil.show2(this, getString(R.string.invalid_banck));
			}else{
				bankCardNoView.setText("尾号:"+ selectedCardNo.substring(selectedCardNo .length() - 4));
			}
		}
	}
	
	@Override
	protected void onResume() {
		// A value of 1006 in MeHelper.userCount triggers one reload of the default card, with the
		// old bank display cleared first. The counter is then reset to 0 so later resumes do not
		// reload again.
		if (startFrom == bankCardSource) {
			if(MeHelper.userCount == 1006){
				bankNameView.setText("");
				bankCardNoView.setText("");
				bankLogoView.setImageResource(0);
				initBankCardView();
				MeHelper.userCount = 0;
	
			}
		}
		super.onResume();
	}
	
}
