/*
 * Two-row menu with two uses picked by the "whereStartFrom" extra. In the default mode the rows
 * open MeChangePasswordActivity with changeMode or MeChangeTiedPhone with forgetMode, and the
 * screen is only built when MeHelper.checkPayPasswordSet returns true. In genderMode the rows read
 * 男 and 女 with their arrows hidden, and a tap returns that choice as "sex" in the launching intent
 * with RESULT_OK.
 */
package com.dranonia.fabao.me.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dranonia.fabao.me.helper.MeHelper;
import com.dranonia.fabao.publics.base.BaseFragmentActivity;
import com.dranonia.im.fabao.R;

/**
 * @category 支付密码设置
 */
public class MePayPasswrodSettingActivity extends BaseFragmentActivity implements OnClickListener {
	private RelativeLayout modifyPayPasswordLayout;
	private TextView modifyPayPasswordText;
	private ImageView modifyPayPasswordArrow;
	
	private RelativeLayout forgetPayPasswordLayout;
	private TextView forgetPayPasswordText;
	private ImageView forgetPayPasswordArrow;
	/**
	 * Values of the "whereStartFrom" extra; changeMode and forgetMode are also forwarded to the
	 * screens this menu opens.
	 */
	public final int changeMode = 1;
	public final int forgetMode = 2;
	public final int defaultMode = 0;
	public final int genderMode = 4;
	/** 启动方式 */
	private int startFrom = defaultMode;
	/**
	 * 需要设置支付密码之后才可以进入
	 * @param savedInstanceState
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.me_pay_password_activity);
		// The fallback 0 equals defaultMode, so a launch without the extra needs the pay-password
		// check.
		startFrom = getIntent().getIntExtra("whereStartFrom", 0);
		// The || skips the check for any non-default mode; if the check returns false, initViews
		// never runs and no row has a click listener.
		if (startFrom != defaultMode || new MeHelper().checkPayPasswordSet(this)) {
			initViews();
		}
	}
	
	private void initViews() {
		TextView titleTextView = (TextView) findViewById(R.id.chart_title);
		titleTextView.setText(R.string.pay_password);
		findViewById(R.id.chart_save).setVisibility(View.GONE);
		findViewById(R.id.iv_goback).setOnClickListener(this);
		
		modifyPayPasswordLayout = ((RelativeLayout) findViewById(R.id.modify_paypassword));
		modifyPayPasswordText = ((TextView) findViewById(R.id.modify_paypassword_text));
		modifyPayPasswordArrow = ((ImageView) findViewById(R.id.modify_paypassword_into));
		
		forgetPayPasswordLayout = ((RelativeLayout) findViewById(R.id.forget_paypassword));
		forgetPayPasswordText = ((TextView) findViewById(R.id.forget_paypassword_text));
		forgetPayPasswordArrow = ((ImageView) findViewById(R.id.forget_paypassword_into));
		
		modifyPayPasswordLayout.setOnClickListener(this);
		forgetPayPasswordLayout.setOnClickListener(this);
		if (startFrom == genderMode) {
			titleTextView.setText("性别选择");
			modifyPayPasswordText.setText("男");
			forgetPayPasswordText.setText("女");
			// 4 is View.INVISIBLE, so the arrows are hidden but keep their space in the row
			// layout.
			modifyPayPasswordArrow.setVisibility(4);
			forgetPayPasswordArrow.setVisibility(4);
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.iv_goback:
				finish();
				break;
			case R.id.modify_paypassword:
				if (startFrom == genderMode) {
					// In gender mode the tap returns at once; the break inside the if leaves the
					// switch before any screen is opened.
					setResult(Activity.RESULT_OK, getIntent().putExtra("sex", "男"));
					finish();
					break;
				}
				Intent intent = new Intent(MePayPasswrodSettingActivity.this,
						MeChangePasswordActivity.class);
				intent.putExtra("whereStartFrom", changeMode);
				startActivityAndMaybeFinish(intent, false);
				break;
			case R.id.forget_paypassword:
				if (startFrom == genderMode) {
					setResult(Activity.RESULT_OK, getIntent().putExtra("sex", "女"));
					finish();
					break;
				}
				intent = new Intent(MePayPasswrodSettingActivity.this, MeChangeTiedPhone.class);
				intent.putExtra("whereStartFrom", forgetMode);
				startActivityAndMaybeFinish(intent, false);
				break;
		}
	}
}
