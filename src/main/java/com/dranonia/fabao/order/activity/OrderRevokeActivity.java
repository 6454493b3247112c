/*
 * Lets the user withdraw a payment: onCreate reads the "Order_id" and "order_count" extras and
 * ends the screen if there is no id. initViews words the remaining-chance notice from the count
 * and sets up the remark counter. The OK click needs a chosen reason and a non-empty remark, then
 * sends an OrderRevoke with userCancelPayment.
 */
package com.dranonia.fabao.order.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.dranonia.fabao.order.entity.OrderRevoke;
import com.dranonia.fabao.publics.base.BaseActivity;
import com.dranonia.fabao.publics.util.ToastUtil;
import com.dranonia.im.fabao.R;
import com.dranonia.order.api.OrderService;

//订单撤回页面
public class OrderRevokeActivity extends BaseActivity implements View.OnClickListener{
	private Button okButton;
	EditText introEdit;
	TextView introTips;
	int maxLength = 50;
	private String orderId;
	/**
	 * Remaining cancel chances from the caller, 0 when the extra is missing; only 2 and 1 change
	 * the notice text.
	 */
	private int orderCount;
	private TextView revokeCountText;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout is inflated before the id check, so an empty id still shows the screen
		// briefly before finish.
		setContentView(R.layout.order_revoke_activity);
		Intent intent = getIntent();
		orderId=intent.getStringExtra("Order_id");
		orderCount=intent.getIntExtra("order_count", 0);
		if (TextUtils.isEmpty(orderId)) {
			ToastUtil.show2(this, getString(R.string.order_null));
			finish();
			return;
		}
		initViews();

		
	}
	
	
	
	

	private void initViews() {
		initTitleBar();
		introEdit = (EditText) findViewById(R.id.order_introduction_edittext);
		introTips =(TextView) findViewById(R.id.order_introduction_tips);
		this.revokeCountText=(TextView) findViewById(R.id.rvoke_count_text);
		// A count of 2 means one more chance after this one, 1 means this is the last; any other
		// count leaves the notice as the layout sets it.
		if(this.orderCount==2){
			this.revokeCountText.setText("您还剩一次撤回交易机会");
		}else if(this.orderCount==1){
			this.revokeCountText.setText("本次为最后一次撤回交易机会");
		}
		okButton = (Button) findViewById(R.id.btn_ok);
		findViewById(R.id.btn_cancel).setVisibility(View.GONE);
		okButton.setText(getString(R.string.order_revoke_ok));
		okButton.setOnClickListener(this);
		introEdit.setText("");
		// Location of Cursor
		introEdit.setSelection(introEdit.getText().length());
		// Remark is cleared first, so the counter starts at the full 50.
		int remain = maxLength - introEdit.getText().length();
		introTips.setText("" + remain);
		introEdit.addTextChangedListener(new RevokeRemainCharWatcher(this));
	}
	
	
	//返回
	private void initTitleBar() {
		TextView tv = ((TextView) findViewById(R.id.chart_title));
		tv.setText(getString(R.string.order_revoke_title));
		ImageView imageView = ((ImageView) findViewById(R.id.iv_goback));
		findViewById(R.id.chart_save).setVisibility(View.GONE);
		imageView.setOnClickListener(new RevokeFinishClickListener(this));

	}
	
	//撤回交易
	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.btn_ok:
			OrderRevoke or=new OrderRevoke();
			RadioButton revokeOne=(RadioButton)findViewById(R.id.order_revoke_one);
			RadioButton revokeTwo=(RadioButton)findViewById(R.id.order_revoke_two);
			// The first radio maps to cancelType "0" and any other checked radio to "1"; with
			// neither checked, a tip is shown and nothing is sent.
			if(revokeOne.isChecked()||revokeTwo.isChecked()){
			if(revokeOne.isChecked()){
                or.cancelType = "0";
			}else{
                or.cancelType = "1";
			}
			String remark = introEdit.getText().toString().trim();
					// The remark is trimmed, so spaces alone do not count; the reply goes to
					// RevokeCallback.
					if (remark.length()>0) {
                        or.orderId = orderId;
                        or.cancelRemark = remark;
						OrderService os=new OrderService(this);
						os.userCancelPayment(or, new RevokeCallback(this, this));
					} else {
						ToastUtil.show2(this, getString(R.string.order_revoke_msg_tip));
					}
		
			}else{
				ToastUtil.show2(this, getString(R.string.order_revoke_type_tip));
			}
			break;
		}
	
		
		
	}
	
	
	@Override
	protected void onPause() {
		super.onPause();
	}
	
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if(keyCode==KeyEvent.KEYCODE_BACK){
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
}
