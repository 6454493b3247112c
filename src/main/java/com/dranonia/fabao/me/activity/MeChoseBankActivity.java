/*
 * Shows a fixed list of banks built from two parallel resource arrays and returns the chosen bank
 * name to the calling screen with RESULT_OK, under the "nickname" extra. onCreate sets up the
 * title bar, then loadBanks fills bankData and attaches BankItemClickListener to the list. The row
 * just past the last bank opens MeNickNameActivity for a custom entry, and onActivityResult passes
 * any non-cancelled result from that screen straight back up. The back arrow reports result 0, the
 * value of RESULT_CANCELED.
 */
package com.dranonia.fabao.me.activity;

import android.content.Intent;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.dranonia.fabao.me.bankcard.BankCardAdapter;
import com.dranonia.fabao.me.helper.MeHelper;
import com.dranonia.fabao.publics.base.BaseActivity;
import com.dranonia.im.fabao.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MeChoseBankActivity extends BaseActivity implements View.OnClickListener {
	private PullToRefreshListView bankList;
	private List<Map<String, Object>> bankData;
	private int pageSize = 10;

	/**
	 * Passed unchanged to BankCardAdapter as its display mode.
	 */
	private final int defaultMode = 1;

	/**
	 * Serves as both the request code for MeNickNameActivity and its "whereStartFrom" extra.
	 */
	private final int

	nickNameRequestCode = 222;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.me_chose_bank_activity);
		initTitle();
		loadBanks();
	}

	private void loadBanks() {
		bankData = new ArrayList<Map<String, Object>>();
		Resources res = getResources();
		// logos and bankNames are matched by index, and a bank whose logo entry has no resource id
		// gets bother_bank_logo.
		TypedArray logos = res.obtainTypedArray(R.array.bank_logo_id);
		String[] bankNames = getResources().getStringArray(R.array.bank_name);
		for (int i = 0; i < bankNames.length; i++) {
			Map<String, Object> singleBank = new HashMap<String, Object>();
			singleBank.put("bank_logo",
					logos.getResourceId(i, R.drawable.bother_bank_logo));
			singleBank.put("bank_name", bankNames[i]);
			bankData.add(singleBank);
		}
		// Recycled only after the loop, because a recycled TypedArray can no longer be read.
		logos.recycle();

		BankCardAdapter bankAdapter = new BankCardAdapter(this, bankData,
				defaultMode);
		bankList = (PullToRefreshListView) findViewById(R.id.bank_list);
		bankList.setAdapter(bankAdapter);
		MeHelper configurer = new MeHelper();
		configurer.configureListRefresh(bankList);
		bankList.setOnItemClickListener(new BankItemClickListener());
	}

	class BankItemClickListener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// List positions are offset by one from bankData. With 5 banks, position 5 opens the
			// custom-name screen and position 1 returns bankData[0].
			if (position == bankData.size()) {
				Intent custom = new Intent(MeChoseBankActivity.this,
						MeNickNameActivity.class);
				custom.putExtra("whereStartFrom", nickNameRequestCode);
				startActivityForResult(custom, nickNameRequestCode);
			} else {
				// The starting intent is reused as the result, so any extras the caller sent come
				// back along with "nickname".
				Intent result = getIntent();
				result.putExtra("nickname",
						(String) bankData.get(position - 1).get("bank_name"));
				setResult(RESULT_OK, result);
				finish();
			}
		}
	}

	private void initTitle() {
		TextView title = (TextView) findViewById(R.id.chart_title);
		title.setText(getResources().getString(R.string.chose_bank));
		findViewById(R.id.chart_save).setVisibility(View.GONE);
		findViewById(R.id.iv_goback).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_goback:
			setResult(0);
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any non-cancelled result from MeNickNameActivity goes to this screen's caller as
		// RESULT_OK with the same data, and this list closes too. A cancel leaves the list open
		// for another pick.
		if (resultCode != RESULT_CANCELED) {
			setResult(RESULT_OK, data);
			finish();
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		setResult(0);
	}

}
