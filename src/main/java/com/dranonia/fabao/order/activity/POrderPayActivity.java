/*
 * Payment success screen that shows the order number from the "Order_id" extra. Its one visible
 * button finishes any running OrderNewFragment activity found through AppActivityManager, starts a
 * new one and closes this screen. The back key also closes it.
 */
package com.dranonia.fabao.order.activity;

import com.dranonia.fabao.publics.base.AppActivityManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dranonia.net.app.AppState;
import com.dranonia.fabao.order.fragment.OrderNewFragment;
import com.dranonia.fabao.publics.base.BaseActivity;
import com.dranonia.im.fabao.R;

public class POrderPayActivity extends BaseActivity implements View.OnClickListener {
	/** 确认 按钮 **/
	private Button okButton;
	/** 取消 按钮 **/
	private Button cancelButton;
	/** 订单编号 **/
	private String orderId;
	
	private TextView orderSumView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.p_order_pay_activity);
		initViews();
	}

	/** 初始化view */
	private void initViews() {
		cancelButton = (Button) findViewById(R.id.btn_cancel);
		// Only the ok button is used; cancel stays hidden and gets no listener.
		cancelButton.setVisibility(View.GONE);
		okButton = (Button) findViewById(R.id.btn_ok);
		orderSumView = (TextView) findViewById(R.id.ordcer_sum_id);
		okButton.setOnClickListener(this);
		okButton.setText("我的订单");
		initTitleBar();

		Intent intent = getIntent();
		orderId = intent.getStringExtra("Order_id");

		orderSumView.setText("您的订单("+orderId+")"+"已支付成功");
	}
	
	private void initTitleBar() {
		TextView title = (TextView) findViewById(R.id.chart_title);
		title.setText("支付成功");
		ImageView iv_goback = (ImageView) findViewById(R.id.iv_goback);
		findViewById(R.id.chart_save).setVisibility(View.GONE);
		iv_goback.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.btn_ok) {// 我的订单
			Intent intent = new Intent(POrderPayActivity.this,
					OrderNewFragment.class);
			// The existing order activity is finished before the new one starts, so the new one
			// takes its place.
			OrderNewFragment order = AppActivityManager.getInstance().getActivity(OrderNewFragment.class);
			if (order != null)
				order.finish();
			POrderPayActivity.this.startActivity(intent);
			finish();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back finishes the screen and still passes the key on to the base handler.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
}
