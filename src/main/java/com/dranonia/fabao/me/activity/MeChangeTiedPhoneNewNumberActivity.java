/*
 * Shows the screen for entering a new phone number to tie to the account, reusing the tied-phone
 * layout. initViews retitles the top bar, hides its save action, and relabels the phone hint, the
 * notice text and the confirm button. Only the back arrow is given a click listener, and it closes
 * the screen.
 */
package com.dranonia.fabao.me.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dranonia.fabao.publics.base.BaseActivity;
import com.dranonia.fabao.publics.util.ToastUtil;
import com.dranonia.im.fabao.R;

public class MeChangeTiedPhoneNewNumberActivity extends BaseActivity
		implements View.OnClickListener {
	EditText phoneInput;
	EditText codeInput;
	Button   getCodeButton;
	Button   serviceButton;
	Button   confirmButton;
	TextView cannotChangeView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.me_tied_phone_activity);
		// Views must be bound before anything reads the fields; onClick relies on the back arrow
		// listener set here.
		initViews();
		ToastUtil.show2(this, "MeChangeTiedPhoneNewNumberActivity正在使用中");
	}

	private void initViews() {
		// 1. init the top bar
		TextView title = (TextView) findViewById(R.id.chart_title);
		title.setText(getResources().getString(R.string.change_tied_phone_NO));
		findViewById(R.id.chart_save).setVisibility(View.GONE);
		findViewById(R.id.iv_goback).setOnClickListener(this);
		// 2. init the main view
		phoneInput = (EditText) findViewById(R.id.phone_number);
		phoneInput.setHint(R.string.new_phone_NO);
		codeInput = (EditText) findViewById(R.id.identfy_code);
		getCodeButton = (Button) findViewById(R.id.get_identify_code);
		serviceButton = (Button) findViewById(R.id.contact_with_costumer_service);
		confirmButton = (Button) findViewById(R.id.me_bt_button_model);
		cannotChangeView = (TextView) findViewById(R.id.cannot_do_it);
		cannotChangeView.setText(R.string.cannot_change_phone);
		confirmButton.setText(getResources().getString(
				R.string.sure_to_change));
	}

	@Override
	public void onClick(View v) {
		// Only the back arrow is registered with this listener, so every other id falls to the
		// default branch.
		switch (v.getId()) {
		case R.id.iv_goback:
			finish();
			break;
		default:
			break;
		}
	}

}
