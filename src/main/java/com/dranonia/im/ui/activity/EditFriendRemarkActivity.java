/*
 * Edits the remark for one friend. onCreate registers the service binder and reads the peer id and
 * current remark from the intent. It then fills the input and attaches back and save listeners,
 * whose logic lives in separate listener classes. onDestroy unregisters the binder.
 */
package com.dranonia.im.ui.activity;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dranonia.fabao.publics.base.BaseActivity;
import com.dranonia.im.fabao.R;
import com.dranonia.im.imservice.connect.BuddyManager;
import com.dranonia.im.imservice.service.IMService;
import com.dranonia.im.imservice.support.EventRegistrar;

public class EditFriendRemarkActivity extends BaseActivity {
	ImageView backButton;
	EditText remarkEdit;
	EventRegistrar serviceHelper = new EditRemarkServiceBinder(this);
	int peerId;
	BuddyManager remarkManager;
	private TextView completeButton;
	String remark;
	IMService imService;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		serviceHelper.registerService(this);
		// Defaults to -1 when the "peerid" extra is missing.
		peerId = getIntent().getIntExtra("peerid", -1);
		remark = getIntent().getStringExtra("remark");
		setContentView(R.layout.activity_edit_friend_remark_layout);
		backButton = (ImageView) findViewById(R.id.go_back);
		remarkEdit = (EditText) findViewById(R.id.edittext_remark);
		completeButton = (TextView) findViewById(R.id.tv_complete);
		// 已有备注时填入输入框
		if(!remark.equals("(*(^&*%&%&P)()_")){
			remarkEdit.setText(remark);
			remarkEdit.setSelection(remark.length());
		}
		setListeners();
	}

	private void setListeners() {
		backButton.setOnClickListener(new EditRemarkBackListener(this));
		// 保存按钮
		completeButton.setOnClickListener(new EditRemarkSaveListener(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		serviceHelper.unregister(this);
	}
}
