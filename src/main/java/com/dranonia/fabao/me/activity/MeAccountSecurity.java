/*
 * Shows the account security menu: a three-row list whose row position picks the screen to open,
 * plus a title bar whose back button closes this activity. onCreate sets the layout, then the
 * title bar and then the list, and row taps go to SecurityItemClickListener.
 */
package com.dranonia.fabao.me.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dranonia.fabao.publics.base.BaseActivity;
import com.dranonia.im.fabao.R;

/**
 * 安全设置
 */
public class MeAccountSecurity extends BaseActivity implements OnClickListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.me_listview_3_item_activity);

		setupTitleBar();
		setupList();
	}

	private void setupList() {
		// The order of these labels must match the position cases in onItemClick: 0 opens the
		// password change, 1 the payment password setting and 2 the bound phone change.
		String[] itemTexts = {"登录密码","支付密码","绑定手机"};
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(
				this, R.layout.me_listview_3_item, R.id.item_tilte,
				itemTexts);
		ListView listView = (ListView) findViewById(R.id.Three_item_listview);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new SecurityItemClickListener());
	}

	private void setupTitleBar() {
		TextView title = (TextView) findViewById(R.id.chart_title);
		title.setText(getResources().getString(R.string.account_security));
		findViewById(R.id.chart_save).setVisibility(View.GONE);
		// find iv_goback
		findViewById(R.id.iv_goback).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_goback:
			this.finish();
			break;
		}
	}
	
	class SecurityItemClickListener implements OnItemClickListener{

		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			switch (position) {
			case 0:
				startActivityToBase(new Intent(MeAccountSecurity.this,MeChangePasswordActivity.class), false);
				break;
			case 1:
				startActivityToBase(new Intent(MeAccountSecurity.this, MePayPasswrodSettingActivity.class), false);
				break;
			case 2:
				// Only the phone screen gets a whereStartFrom extra. With no break, this case
				// falls into default, which just breaks.
				Intent intent = new Intent(MeAccountSecurity.this,MeChangeTiedPhone.class);
				intent.putExtra("whereStartFrom", 123);
				startActivityToBase(intent, false);
			default:
				break;
			}
			
		}
		
	}
}
