/*
 * Lets a new user choose personal, company or lawyer type; the first tap records the type through
 * UserManager and opens the main screen.
 */
package com.dranonia.fabao.home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dranonia.fabao.publics.base.BaseActivity;
import com.dranonia.im.manager.UserManager;
import com.dranonia.im.fabao.R;

/**
 * 用户类型选择入口界面
 *
 */
public class UserTypeSelectActivity extends BaseActivity implements View.OnClickListener{

	private boolean hasSelected = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.usertype_select_activity);
		initListeners();
	}

	private void initListeners(){
		findViewById(R.id.personal_layout).setOnClickListener(this);
		findViewById(R.id.company_layout).setOnClickListener(this);
		findViewById(R.id.lawyer_layout).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// 0 个人, 1 企业, 2 律师
		int type = 0;
		switch (v.getId()) {
		case R.id.company_layout:
			type = 1;
			break;
		case R.id.lawyer_layout:
			type = 2;
			break;
		// Any other view, including the personal row, keeps type 0.
		default:
			break;
		}

		// hasSelected makes only the first tap count, so repeated taps cannot set the type or open
		// the main screen twice.
		if(!hasSelected){
			hasSelected = true;
			UserManager.getInstance().setUserType(type);
			Intent intent = new Intent(this, MainActivity_Fabao.class);
			startActivityToBase(intent, true);
		}
	}
}
