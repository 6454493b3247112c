/*
 * Shows the business income page from values already held in MeHelper's static fields: total
 * income, current cash, score and the avatar. Each tappable row opens another screen and passes a
 * whereStartFrom code, plus a title for the two detail lists; no data is fetched here. onResume
 * rewrites cash and total from MeHelper only when MeHelper.userCount is 1002, so values changed
 * elsewhere show up on return only in that state.
 */
package com.dranonia.fabao.me.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.dranonia.fabao.me.helper.MeHelper;
import com.dranonia.fabao.publics.base.BaseFragmentActivity;
import com.dranonia.im.fabao.R;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

/** 
 * 业务收益
 */
public class MeBusinessIncomeActivity extends BaseFragmentActivity implements OnClickListener{
	
	ImageView headIcon;
	private TextView totalIncomeText;
	private TextView overageText;
	private TextView scoreText;
	public final int incomeRequestType = 2;
	public final int detailRequestType = 8;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.me_business_income_activity);
		
		initViews();
	}
	

	private void initViews() {
		headIcon = (ImageView) findViewById(R.id.me_iv_headicon);
		TextView titleTv = (TextView) findViewById(R.id.chart_title);
		titleTv.setText("业务收益");
		findViewById(R.id.chart_save).setVisibility(View.GONE);
		findViewById(R.id.iv_goback).setOnClickListener(this);
		totalIncomeText = (TextView) findViewById(R.id.total_income_amount);
		
		findViewById(R.id.public_bankcard).setOnClickListener(this);
		findViewById(R.id.me_pay_and_recharge_detail).setOnClickListener(this);
		findViewById(R.id.recharge).setOnClickListener(this);
		findViewById(R.id.total_income).setOnClickListener(this);
		

		// The total is the walletScore field with a yuan suffix appended.
		totalIncomeText.setText(MeHelper.walletScore+"元");
		MeHelper.loadAvatar(headIcon);
		TextView naMetv = ((TextView)findViewById(R.id.me_tv_overage));
		naMetv.setText(getString(R.string.business_money)+"：");
		overageText = ((TextView)findViewById(R.id.me_tv_overage_NO));
		// TextUtils.isEmpty is true for both null and "", so either one leaves the cash label
		// blank.
		if(!TextUtils.isEmpty(MeHelper.walletNowCash)){
			overageText.setText(MeHelper.walletNowCash);
		}else{
			overageText.setText("");
		}
		scoreText = ((TextView)findViewById(R.id.score_list));
		// The score string is parsed as a double and truncated, so 12.7 shows as 12. With a null
		// or empty string the label keeps its layout text.
		if (MeHelper.walletNowScore!=null&&MeHelper.walletNowScore.length()!=0) {
			scoreText.setText(""+Double.valueOf(MeHelper.walletNowScore).intValue());
		}
		
		PullToRefreshScrollView mPullRefreshScrollView = (PullToRefreshScrollView) findViewById(R.id.refreshScrollView);
		// A new MeHelper instance configures the pull-to-refresh behaviour of the scroll view.
		new MeHelper().configureScrollRefresh(mPullRefreshScrollView);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_goback:
			finish();
			break;
		// Both detail rows open MePayAndRechargeListActivity: code 8 with the income-detail title
		// here, and code 2 with the score-detail title below.
		case R.id.total_income:
			Intent totalIncome = new Intent(MeBusinessIncomeActivity.this, MePayAndRechargeListActivity.class);
			totalIncome.putExtra("whereStartFrom", detailRequestType);
			totalIncome.putExtra("title", "收益明细");
			this.startActivityAndMaybeFinish(totalIncome, false);
			break;
		
		case R.id.me_pay_and_recharge_detail:
			Intent recordIntent = new Intent(MeBusinessIncomeActivity.this,MePayAndRechargeListActivity.class);
			recordIntent.putExtra("whereStartFrom", incomeRequestType);
			recordIntent.putExtra("title", "积分明细");
			this.startActivityAndMaybeFinish(recordIntent, false);
			break;
			
		case R.id.public_bankcard:
			Intent bankcardIntent = new Intent(MeBusinessIncomeActivity.this,MePublicBankCardActivity.class);
			this.startActivityAndMaybeFinish(bankcardIntent, false);
			break;
		// The withdrawal screen receives the same code 2 as the score detail list.
		case R.id.recharge:
			Intent enchashmentIntent = new Intent(MeBusinessIncomeActivity.this, MeEnchashmentActivity.class);
			enchashmentIntent.putExtra("whereStartFrom", incomeRequestType);
			this.startActivityAndMaybeFinish(enchashmentIntent, false);
			
			break;
		
		}
	}
	int pageState =0 ;
	private final int maxState = 2;
	
	
	
	@Override
	protected void onResume() {
		super.onResume();
		if (MeHelper.userCount==1002) {
			overageText.setText(MeHelper.walletNowCash);
			totalIncomeText.setText(MeHelper.walletScore+"元");
		}
	}
}
