/*
 * Runs five password flows on one layout, chosen by the "whereStartFrom" extra: 0 changes the
 * login password, 1 changes the pay password, 3 resets a forgotten pay password, 4 resets a
 * forgotten login password and 1013 sets a first pay password. initViews adjusts the title and
 * hides or limits inputs for each flow. The submit button validates the entries before building
 * that flow's request. Set-pay goes through ImageUploader as "updateUserPassword", the forgotten
 * flows go through UserInfoRequest as "lostPasword" with the phone and code from the intent, and
 * the change flows go as "updateUserPassword" with a type. Passwords typed on this screen are sent
 * as Md5Utility digests.
 */
package com.dranonia.fabao.me.activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.autonavi.amap.mapcore.Md5Utility;
import com.dranonia.fabao.me.widget.ClearableInputBinder;
import com.dranonia.fabao.me.request.ImageUploader;
import com.dranonia.fabao.me.request.UserInfoRequest;
import com.dranonia.fabao.me.helper.MeHelper;
import com.dranonia.fabao.publics.base.BaseFragmentActivity;
import com.dranonia.fabao.publics.util.ToastUtil;
import com.dranonia.im.DB.sp.AccountPreferences;
import com.dranonia.im.fabao.R;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings({ "deprecation", "unchecked" })
public class MeChangePasswordActivity extends BaseFragmentActivity implements OnClickListener {
	EditText oldPasswordInput;
	EditText newPasswordInput;
	EditText confirmPasswordInput;
	// Defaults to 0, so a missing extra opens the login-password change.
	int startFrom=0;
	// FROM_* values are compared with startFrom, and TYPE_* values are sent as the request "type".
	// The two sets overlap in number (FROM_PAY_CHANGE and TYPE_LOGIN are both 1) but not in use.
	private final int FROM_LOGIN_CHANGE=0;
	public final int FROM_PAY_CHANGE = 1;
	private final int FROM_FORGET_PAY = 3;
	private final int TYPE_LOGIN = 1;
	private final int TYPE_PAY = 3;
	private final int FROM_FORGET_LOGIN = 4;
	private final int TYPE_RESET = 1;
	private final int FROM_SET_PAY = 1013;
	private final int TYPE_SET_PAY = 4;

	Button oldPasswordDelete;
	Button newPasswordDelete;
	Button confirmPasswordDelete;
	private Button submitButton;
	private EditText loginPasswordInput;
	private String oldPasswordText;
	String newPasswordText;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.me_change_login_password);
        Intent intent = getIntent();
		startFrom 	= intent.getIntExtra("whereStartFrom", 0);
        initViews();
	}

	// Used by the set-pay flow. It hides the old-password row and shows the login-password row,
	// because onClick sends the login password as the old one here. Both new-password inputs
	// become 6-digit numeric.
	private void showPayPasswordSetup() {
		((TextView) findViewById(R.id.chart_title)).setText("设置" + getResources().getString(R.string.pay_password));
		findViewById(R.id.login_pw_all_layout).setVisibility(View.VISIBLE);
		findViewById(R.id.indicator).setVisibility(View.VISIBLE);
		findViewById(R.id.old_password_layout).setVisibility(View.GONE);
		submitButton.setText(R.string.complete);
		loginPasswordInput = (EditText) findViewById(R.id.et_login_password);
		((TextView) findViewById(R.id.tv_new_password_title)).setText(R.string.pay_password);
		newPasswordInput.setHint(R.string.input_6_pay_password);
		limitPasswordInput(newPasswordInput);
		limitPasswordInput(confirmPasswordInput);
	}
	
	private void initViews() {
		findViewById(R.id.chart_save).setVisibility(View.GONE);
        findViewById(R.id.iv_goback).setOnClickListener(this);
        submitButton=(Button) findViewById(R.id.me_bt_button_model);
        submitButton.setText(R.string.ok_to_change_password);
        submitButton.setOnClickListener(this);
        
        oldPasswordDelete=(Button) findViewById(R.id.old_password_delete);
        oldPasswordDelete.setOnClickListener(this);
        newPasswordDelete=(Button) findViewById(R.id.new_password_delete);
        newPasswordDelete.setOnClickListener(this);
        confirmPasswordDelete=(Button) findViewById(R.id.password_again_delete);
        confirmPasswordDelete.setOnClickListener(this);
        
        oldPasswordInput=(EditText) findViewById(R.id.et_old_password);
        newPasswordInput=(EditText) findViewById(R.id.et_new_password);
        confirmPasswordInput=(EditText) findViewById(R.id.et_input_again_password);
        
        //绑定清除按钮事件
        new ClearableInputBinder().bindClearButton(oldPasswordInput, oldPasswordDelete);
        new ClearableInputBinder().bindClearButton(newPasswordInput, newPasswordDelete);
        new ClearableInputBinder().bindClearButton(confirmPasswordInput, confirmPasswordDelete);
        final TextView titleView = (TextView) findViewById(R.id.chart_title);
        // The startFrom values checked below are all distinct, so at most one branch runs. Only
        // the pay-change flow also limits the old input to six digits, because that input holds
        // the old pay password.
        if (startFrom == FROM_PAY_CHANGE) {
			titleView.setText("修改" + getResources().getString(R.string.pay_password));
			newPasswordInput.setHint(R.string.input_6_pay_password);
			limitPasswordInput(oldPasswordInput);
			limitPasswordInput(newPasswordInput);
			limitPasswordInput(confirmPasswordInput);
		}
        
        if(startFrom == FROM_SET_PAY) {
        	showPayPasswordSetup();
		}
        // The forgotten-password flows have no old password, so its row is hidden and onClick
        // skips the old-password check for them.
        if (startFrom == FROM_FORGET_PAY) {
        	findViewById(R.id.old_password_layout).setVisibility(View.GONE);
        	titleView.setText(R.string.forget_pay_password);
        	limitPasswordInput(newPasswordInput);
        	limitPasswordInput(confirmPasswordInput);
		}
        if (startFrom == FROM_LOGIN_CHANGE) {
        	titleView.setText("修改"+getResources().getString(R.string.me_login_password));
		}
        if (startFrom == FROM_FORGET_LOGIN) {
        	findViewById(R.id.old_password_layout).setVisibility(View.GONE);
        	titleView.setText(getResources().getString(R.string.forget_password));
		}
	}
	
	// 支付密码：6位数字密码输入
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private void limitPasswordInput(EditText input) {
		// Sets numeric input with password masking, capped at six characters by LengthFilter.
		// Together with the length check in onClick, pay passwords come out exactly six digits,
		// while login passwords have no upper limit.
		input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
    	InputFilter[] filters={new InputFilter.LengthFilter(6)};
    	input.setFilters(filters);
	}
	
	@Override
	public void onClick(View v) {
		// Filled only by the change flows at the end of the submit case; the other branches build
		// their own params.
		JSONObject jsonObject=new JSONObject();
		String requestName = null;
		switch (v.getId()) {
		case R.id.iv_goback:
			finish();
			break;
		case R.id.old_password_delete: 
			oldPasswordInput.setText("");
			break;
		case R.id.new_password_delete:
			newPasswordInput.setText("");
			break;
		case R.id.password_again_delete:
			confirmPasswordInput.setText("");
			break;
		case R.id.me_bt_button_model: //确认修改
			oldPasswordText=oldPasswordInput.getText().toString();
			newPasswordText=newPasswordInput.getText().toString();
			// The old-password minimum applies only to the change flows (0 and 1), where the old
			// field is shown. For example, "12345" fails here with cannot_less_than_6 before any
			// request is sent.
			if(startFrom != FROM_FORGET_PAY && startFrom != FROM_FORGET_LOGIN && startFrom != FROM_SET_PAY && oldPasswordText.length()<6){
				ToastUtil.show2(this,getResources().getString(R.string.cannot_less_than_6));
				break;
			} if(newPasswordText.length()<6){
				ToastUtil.show2(this,getResources().getString(R.string.cannot_less_than_6));
				break;
			}if(!newPasswordInput.getText().toString().equals(confirmPasswordInput.getText().toString())){
				ToastUtil.show2(this, getResources().getString(R.string.different_password));
				break;
			}
			if (startFrom == FROM_SET_PAY) {
				// The login password is trimmed before hashing, unlike the new password, and goes
				// out as oldPassword with type 4.
				String loginPw = ((EditText) findViewById(R.id.et_login_password)).getText().toString().trim();
				JSONObject params = new JSONObject();
				try {
					params.put("type", TYPE_SET_PAY);
					params.put("oldPassword", Md5Utility.getStringMD5(loginPw));
					params.put("newPassword", Md5Utility.getStringMD5(newPasswordText));
				} catch (JSONException e) {
					e.printStackTrace();
				}
				new ImageUploader(this, params, "updateUserPassword", Boolean.FALSE, new ChangePasswordCallback(this));
				break;
			}
			if(startFrom == FROM_FORGET_PAY || startFrom == FROM_FORGET_LOGIN){
				JSONObject params = new JSONObject();
				try {
					// Leaves the switch without a request when there is no intent to read phoneNum
					// and verification from.
					if (null == getIntent()) {
						break;
					}
					params.put("phoneNum", getIntent().getStringExtra("phoneNum"));
					params.put("verification", getIntent().getStringExtra("verification"));
					params.put("password", Md5Utility.getStringMD5(newPasswordText));
					// Forgotten login sends optType 1. Forgotten pay adds the user params, optType
					// 3 and the login password as stored in AccountPreferences, which this code
					// sends without hashing.
					if (startFrom == FROM_FORGET_LOGIN) {
						params.put("optType", 1);
					} else {
						MeHelper.appendUserParams(params, Boolean.FALSE);
						params.put("optType", 3);
						params.put("loginPassword", AccountPreferences.getInstance().getAccount().getPassword());
					}
					requestName = "lostPasword";
				} catch (JSONException e) {
					e.printStackTrace();
				}
				this.submitPasswordRequest(params.toString(), requestName);

				break;
			}
			// Reached only by the change flows. Identical old and new text is rejected before
			// hashing.
			if(oldPasswordText.equals(newPasswordText)){
				ToastUtil.show2(this, getString(R.string.cannot_the_same));
				break;
			}
			
			try {
				MeHelper.appendUserParams(jsonObject, Boolean.FALSE);
				jsonObject.put("oldPassword", Md5Utility.getStringMD5(oldPasswordText));
				jsonObject.put("newPassword", Md5Utility.getStringMD5(newPasswordText));
				requestName = "updateUserPassword";
			} catch (JSONException e) {
				e.printStackTrace();
			}
			
			// Pay change sends type 3 and login change sends type 1; no other startFrom value
			// reaches this point.
			if(startFrom == FROM_PAY_CHANGE){
				try {
					jsonObject.put("type", TYPE_PAY);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			if(startFrom == FROM_LOGIN_CHANGE){
				try {
					jsonObject.put("type", TYPE_LOGIN);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			this.submitPasswordRequest(jsonObject.toString(), requestName);
			break;
		default:
			break;
		}
	}
	
	// Sends the serialised body under the given method name. The reply is handled by
	// ChangePasswordRequestCallback, which receives this activity as both of its arguments.
	private void submitPasswordRequest(String requestBody, String method){
		UserInfoRequest request=new UserInfoRequest(this);
		request.requestJson(requestBody, method, true, new ChangePasswordRequestCallback(this, this));
	}
}
