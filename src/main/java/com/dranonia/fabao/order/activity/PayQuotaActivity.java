/*
 * Lets the user pick a payment amount option and returns it to the caller. Each of four rows sets
 * a "Discount" extra, and the screen finishes with result code 1. For order types "4" and "1" the
 * first two rows and their dividers are hidden, leaving two choices.
 */
package com.dranonia.fabao.order.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dranonia.fabao.publics.base.BaseActivity;
import com.dranonia.im.fabao.R;

public class PayQuotaActivity extends BaseActivity implements View.OnClickListener {

	private LinearLayout  quotaTwoLayout;
	private LinearLayout  quotaThreeLayout;
	private LinearLayout  quotaFourLayout;
	private LinearLayout  quotaFiveLayout;
	/**订单类型**/
	public static String ORDER_TYPE_KEY ="order_type";
	private String  orderType;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.pay_quota_activity);
		initViews();
		Intent intent = getIntent();
		orderType=intent.getStringExtra(ORDER_TYPE_KEY);
		// The literal comes first in each equals, so a missing order type gives false instead of
		// throwing, and all four rows stay visible.
		if("4".equals(orderType)||"1".equals(orderType)){
			quotaTwoLayout.setVisibility(View.GONE);
			quotaThreeLayout.setVisibility(View.GONE);
			findViewById(R.id.pay_quota_line_one).setVisibility(View.GONE);
			findViewById(R.id.pay_quota_line_two).setVisibility(View.GONE);
		}
	}
	/** 初始化view */
	private void initViews() {
		initTitleBar();
		quotaTwoLayout = (LinearLayout) findViewById(R.id.quota_linearTwo);
		quotaThreeLayout = (LinearLayout) findViewById(R.id.quota_linearThree);
		quotaFourLayout = (LinearLayout) findViewById(R.id.quota_linearFour);
		quotaFiveLayout = (LinearLayout) findViewById(R.id.quota_linearFive);
		
		quotaTwoLayout.setOnClickListener(this);
		quotaThreeLayout.setOnClickListener(this);
		quotaFourLayout.setOnClickListener(this);
		quotaFiveLayout.setOnClickListener(this);
	}
	
	private void initTitleBar() {
		TextView title = (TextView) findViewById(R.id.chart_title);
		title.setText("付款额度");
		ImageView iv_goback = (ImageView) findViewById(R.id.iv_goback);
		findViewById(R.id.chart_save).setVisibility(View.GONE);
		iv_goback.setOnClickListener(new PayQuotaFinishClickListener(this));
	}

	
	@Override
	protected void onPause() {
		super.onPause();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back only finishes, with no result set, so the caller gets no Discount.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.finish();
		}
		return super.onKeyDown(keyCode, event);
	}
	
	
	@Override
	public void onClick(View v) {
		int id = v.getId();
		Intent intent=new Intent();
		// Rows two to five map to Discount values 1, 2, 3 and 0; for example, tapping the fourth
		// row returns 3.
		if(id==R.id.quota_linearTwo){
			intent.putExtra("Discount",1);
		}else if(id==R.id.quota_linearThree){
			intent.putExtra("Discount",2);
		}else if(id==R.id.quota_linearFour){
			intent.putExtra("Discount",3);
		}else if(id==R.id.quota_linearFive){
			intent.putExtra("Discount",0);
		}
		// The caller receives result code 1 here, not RESULT_OK.
		setResult(1, intent);
		this.finish();
	}
}
