/*
 * Shows the order-submitted screen: it sets static AppState flags, displays the order id passed in
 * the "Order_id" extra, and offers one button that opens order management. That button first
 * finishes any open OrderNewFragment instance tracked by AppActivityManager, then starts a new one
 * and closes this screen.
 */
package com.dranonia.fabao.home.activity;

import com.dranonia.fabao.publics.base.AppActivityManager;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dranonia.net.app.AppState;
import com.dranonia.fabao.order.fragment.OrderNewFragment;
import com.dranonia.fabao.publics.base.BaseActivity;
import com.dranonia.im.fabao.R;

/**
 *  订单提交成功界面
 */
public class OrderSubmitOkActivity extends BaseActivity implements View.OnClickListener{
	private Button  okButton;
	private TextView orderIdText;
	private TextView orderNumText;
	private String orderId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_sumbitg_ok_activity);
		// These static flags are set again on every creation of this screen.
		AppState.orderSubmitted = true;
		AppState.refreshFlag = 1;
		initViews();
	}

	private void initViews(){
		// Only the OK button is used; the cancel button is hidden.
		findViewById(R.id.btn_cancel).setVisibility(View.GONE);
		okButton = (Button) findViewById(R.id.btn_ok);
		orderIdText = (TextView) findViewById(R.id.ordcer_sum_id);
		orderNumText = (TextView) findViewById(R.id.ordcer_num_text);
		okButton.setOnClickListener(this);
		okButton.setText("管理订单");
		initTitleBar();
		orderId = getIntent().getStringExtra("Order_id");
		orderIdText.setText("订单编号:" + orderId);
		String orderNumStr = orderNumText.getText().toString();
		SpannableStringBuilder style = new SpannableStringBuilder(orderNumStr);
		// Colors the third character (from index 2 up to 3) of the layout's orderNumText text red.
		// That text needs at least three characters, or setSpan throws IndexOutOfBoundsException.
		style.setSpan(new ForegroundColorSpan(Color.RED), 2, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		orderNumText.setText(style);
	}

	private void initTitleBar(){
		TextView titleView = (TextView) findViewById(R.id.chart_title);
		titleView.setText("提交成功");
		ImageView titleLeft = (ImageView) findViewById(R.id.iv_goback);
		findViewById(R.id.chart_save).setVisibility(View.GONE);
		titleLeft.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_ok:
			Intent intent = new Intent(OrderSubmitOkActivity.this,OrderNewFragment.class);
			// Closing the existing instance first leaves one order-management screen rather than
			// stacking a second.
			OrderNewFragment b = AppActivityManager.getInstance().getActivity(OrderNewFragment.class);
			if(b!=null){
			b.finish();
			}
			startActivity(intent);
			finish();
		default:
			break;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the screen explicitly and still passes the key to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
}
