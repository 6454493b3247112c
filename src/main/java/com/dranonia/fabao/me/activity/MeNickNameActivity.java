/*
 * Edits one text value for the caller, such as a nickname, signature, phone, email or bank name,
 * and hands it back as the activity result. The "whereStartFrom" extra picks the mode, and in the
 * nickname and signature modes the current user's type picks the title, hint and length limit. The
 * "orignText" extra pre-fills the field. Saving text equal to a non-empty original returns result
 * 0. Otherwise the email mode must pass a format check, and the field text goes back under
 * "nickname" in the launching intent with RESULT_OK.
 */
package com.dranonia.fabao.me.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputFilter.LengthFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.TextView;

import com.dranonia.fabao.publics.base.BaseActivity;
import com.dranonia.fabao.publics.util.ToastUtil;
import com.dranonia.im.util.DensityUtil;
import com.dranonia.im.manager.UserManager;
import com.dranonia.im.fabao.R;

/**
 * 修改个人信息
 */
public class MeNickNameActivity extends BaseActivity implements OnClickListener {
	
	// 开启这个页面传递的参数
	private final int bankNameType = 222;
	/**
	 * Fallback when "whereStartFrom" is absent; 111 matches no case in initViews, so the field
	 * keeps its layout setup, and in onClick it never equals emailType, so no email check runs.
	 */
	private final int defaultType = 111;
	private final int nickNameType = 1;
	private final int signatureType = 2;
	private final int telephoneType = 4;
	private final int emailType = 6;
	private final int unusedType11 =11;
	private final int unusedType101 = 101;
	
	private EditText inputEdit;
	private int userType;
	/**
	 * Only the signature branch changes this, to 20, 50 or 200, and writes it into the remain-word
	 * text; in every other mode it stays 20 and no code here applies it as a filter.
	 */
	int maxLength = 20;
	/**
	 * getStringExtra gives null when the extra is missing; every later use goes through
	 * TextUtils.isEmpty first, so null never reaches setText or equals.
	 */
	private String originalText = "";
	/**
	 * Looked up only in the signature branch; in every other mode it stays null.
	 */
	TextView remainWordView;
	/**
	 * 主体显示区逻辑
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.me_nick_name_activity);
		
		initViews();
	}
	
	/**
	 * 初始化界面显示
	 */
	@SuppressLint("InlinedApi") 
	private void initViews() {
		inputEdit = (EditText) findViewById(R.id.nickName);
		TextView titleTextView = (TextView) findViewById(R.id.chart_title);
		// User types 0 to 3 choose the title, hint and limit inside the nickname and signature
		// modes; any other value leaves the layout's title and hint in place.
		userType = UserManager.getInstance().getCurrentUser().getUserType();
    	originalText = getIntent().getStringExtra("orignText");
		if (!TextUtils.isEmpty(originalText)) {
			inputEdit.setText(originalText);
		}
		// Fields outside the chosen case keep their layout defaults, for example the input type is
		// only changed for the phone and email modes.
		switch (getIntent().getIntExtra("whereStartFrom", defaultType)) {
			case nickNameType:
				switch (userType) {
					case 0:
						titleTextView.setText(R.string.nick_name);
						// Type 0 nicknames are capped at 6 characters and type 1 names at 20,
						// while types 2 and 3 set no filter here.
						inputEdit.setFilters(new InputFilter[] { new LengthFilter(6) });
						break;
					case 1:
						titleTextView.setText(R.string.company_full_name);
						inputEdit.setHint(getResources().getString(R.string.input_your) + getResources().getString(R.string.company_full_name));
						inputEdit.setFilters(new InputFilter[] { new LengthFilter(20) });
						break;
					case 2:
					case 3:
						titleTextView.setText(R.string.real_name);
						inputEdit.setHint(getResources().getString(R.string.input_your) + getResources().getString(R.string.real_name));
						break;
				}
				break;
			case signatureType:
				// dip2px turns 150dp into pixels for this screen's density, so the taller
				// signature box looks the same on all screens; the counter view and text watcher
				// are added only in this mode.
				inputEdit.setMinHeight(DensityUtil.getInstance(this).dip2px(150));
				remainWordView = (TextView) findViewById(R.id.remain_word);
				remainWordView.setVisibility(View.VISIBLE);
				inputEdit.addTextChangedListener(new NickNameTextWatcher(this));
				switch (userType) {
					case 0:
						titleTextView.setText(R.string.personality_signature);
						inputEdit.setHint(getResources().getString(R.string.input_your) + getResources().getString(R.string.personality_signature));
						inputEdit.setFilters(new InputFilter[] { new LengthFilter(20) });
						maxLength = 20;
						remainWordView.setText("最多输入" + maxLength + "字");
						break;
					case 1:
						titleTextView.setText(R.string.company_discription);
						inputEdit.setHint(getResources().getString(R.string.input_your) + getResources().getString(R.string.company_discription));
						inputEdit.setFilters(new InputFilter[] { new LengthFilter(50) });
						maxLength = 50;
						remainWordView.setText("最多输入" + maxLength + "字");
						break;
					case 2:
					case 3:
						titleTextView.setText(R.string.discription);
						inputEdit.setHint(getResources().getString(R.string.input_your) + getResources().getString(R.string.discription));
						inputEdit.setFilters(new InputFilter[] { new LengthFilter(200) });
						maxLength = 200;
						remainWordView.setText("最多输入" + maxLength + "字");
						break;
				}
				break;
			case telephoneType:
				// Phone numbers are capped at 12 characters and get the phone keypad.
				inputEdit.setFilters(new InputFilter[] { new LengthFilter(12) });
				titleTextView.setText(R.string.telephone);
				inputEdit.setHint(getResources().getString(R.string.input_your) + getResources().getString(R.string.telephone));
				inputEdit.setInputType(InputType.TYPE_CLASS_PHONE);
				break;
			case emailType:
				titleTextView.setText(R.string.email);
				inputEdit.setHint(getResources().getString(R.string.input_your) + getResources().getString(R.string.email));
				// Combining TYPE_CLASS_TEXT with the email variation gives a keyboard that offers
				// "@"; the length is capped at 28.
				inputEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
				inputEdit.setFilters(new InputFilter[] { new LengthFilter(28) });
				break;
			case bankNameType:
				titleTextView.setText(R.string.other_bank);
				inputEdit.setHint(R.string.input_bank_name);
				inputEdit.setFilters(new InputFilter[] { new LengthFilter(20) });
				break;
		}
		// Moves the caret to the end of any pre-filled text, so typing adds to the end rather than
		// the start.
		inputEdit.setSelection(inputEdit.getText().toString().length());
		findViewById(R.id.iv_goback).setOnClickListener(this);
		findViewById(R.id.chart_save).setOnClickListener(this);
	}
	
	/**
	 * 响应返回键
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		setResult(0);
		finish();
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
			case R.id.iv_goback:
				// 0 equals Activity.RESULT_CANCELED, so the caller sees the edit as abandoned.
				setResult(0);
				finish();
				break;
			case R.id.chart_save:
				// Trimmed only for the checks below; for example an original "abc" and typed " abc
				// " count as unchanged and return result 0.
				String newtext = inputEdit.getText().toString().trim();
				// An empty original never takes this shortcut, so saving from an empty start
				// always goes on to validation or RESULT_OK.
				if (!TextUtils.isEmpty(originalText) && originalText.equals(newtext)) {
					setResult(0);
					finish();
					break;
				}
				if (getIntent().getIntExtra("whereStartFrom", defaultType) == emailType) {
					String email = newtext;
					if (!email.contains("@") || !email.contains(".")) {
						ToastUtil.show2(MeNickNameActivity.this,
								getResources().getString(R.string.email_format_wrong));
						return;
					} else if (!email.matches("[\\w\\.\\-]+@([\\w\\-]+\\.)+[\\w\\-]+")) { // 邮箱格式判断
						ToastUtil.show2(MeNickNameActivity.this, getResources().getString(R.string.email_format_wrong));
						return;
					}
				}
				// The launching intent is reused, so its extras return along with "nickname"; the
				// value is read again from the view and is not the trimmed copy checked above.
				intent = getIntent();
				intent.putExtra("nickname",
						((TextView) findViewById(R.id.nickName)).getText().toString());
				setResult(Activity.RESULT_OK, intent);
				finish();
				break;
		}
		
	}
	
}
