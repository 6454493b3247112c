/*
 * Verifies a phone number by SMS code and then continues one of four flows chosen by the
 * "whereStartFrom" extra: 123 (the default) checks the currently bound phone, 1 binds a new phone,
 * 2 starts a forgotten pay password and 4 starts a forgotten login password. requestVerifyCode
 * checks the number and sends "smsTempletRespose" with a code type for the flow. The next button
 * then needs an 11-digit number equal to lastRequestedPhone and a 6-digit code. The forgotten
 * flows post "paswordVerify" and hand an intent for MeChangePasswordActivity to
 * ChangeTiedPhoneRetryCallback; the default flow posts "authVerifyCode" and the new-phone flow
 * posts "alterBindPhone". CountdownHandler and startCountdown run the resend countdown on the code
 * button, and onDestroy clears their pending work.
 */
package com.dranonia.fabao.me.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dranonia.net.config.ApiConfig;
import com.dranonia.fabao.home.entity.FabaoNewActivity;
import com.dranonia.fabao.me.request.ImageUploader;
import com.dranonia.fabao.me.request.UserInfoRequest;
import com.dranonia.fabao.me.helper.MeHelper;
import com.dranonia.fabao.publics.base.BaseFragmentActivity;
import com.dranonia.fabao.publics.util.ToastUtil;
import com.dranonia.im.DB.sp.AccountPreferences;
import com.dranonia.im.manager.UserManager;
import com.dranonia.im.fabao.R;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("unchecked")
public class MeChangeTiedPhone extends BaseFragmentActivity implements OnClickListener {
	EditText phoneInput;
	EditText codeInput;
	Button getCodeButton;
	Button serviceButton;
	Button nextButton;
	/**
	 * TYPE_NEW_PHONE and DEFAULT_START are compared with startFrom, while the CODE_TYPE_* strings
	 * are sent as codeType.
	 */
	private final int TYPE_NEW_PHONE = 1;
	private final int DEFAULT_START = 123;
	private final String CODE_TYPE_OWN = "2";
	private final String CODE_TYPE_FORGET = "3";
	/**
	 * FROM_FORGET_PAY (2) is this screen's entry value, and PASSWORD_FORGET_PAY (3) is what
	 * MeChangePasswordActivity expects for its forgotten-pay flow. FROM_FORGET_LOGIN (4) has the
	 * same value on both screens.
	 */
	public final int FROM_FORGET_PAY = 2;
	public final int PASSWORD_FORGET_PAY = 3;  // 修改密码页的忘记支付密码入口
	int startFrom=DEFAULT_START;
	private final int TYPE_AUTH=3;
	private final int TYPE_REBIND=1;
	private final int FROM_FORGET_LOGIN=4;
	/**
	 * Replaced on each requestVerifyCode call; onDestroy clears whichever handler is current.
	 */
	CountdownHandler countdownHandler;
	JSONObject pendingParams;
	String phoneNumber;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        setContentView(R.layout.me_tied_phone_activity);
        Intent intent = getIntent();
        startFrom=intent.getIntExtra("whereStartFrom", DEFAULT_START);
        initViews();
	}

	private void initViews() {
		TextView titleView = (TextView) findViewById(R.id.chart_title);
        titleView.setText(getResources().getString(R.string.change_tied_phone_NO));
        findViewById(R.id.chart_save).setVisibility(View.GONE);
        findViewById(R.id.iv_goback).setOnClickListener(this);
        phoneInput=(EditText) findViewById(R.id.phone_number);
        codeInput=(EditText) findViewById(R.id.identfy_code);
        getCodeButton=(Button) findViewById(R.id.get_identify_code);
        serviceButton=(Button) findViewById(R.id.contact_with_costumer_service);
        serviceButton.setOnClickListener(this);
        nextButton=(Button) findViewById(R.id.me_bt_button_model);
        nextButton.setOnClickListener(this);
        getCodeButton.setOnClickListener(this);
        if(startFrom==FROM_FORGET_PAY){
        	titleView.setText(R.string.forget_pay_password);
        	// INVISIBLE hides the customer-service row but keeps its space in the layout.
        	findViewById(R.id.custmor_layout).setVisibility(View.INVISIBLE);
        	phoneInput.setHint(R.string.input_phone);
        }
      if(startFrom == FROM_FORGET_LOGIN){
        	titleView.setText(getResources().getString(R.string.forget_password));
        	findViewById(R.id.custmor_layout).setVisibility(View.INVISIBLE);
        	phoneInput.setHint(R.string.input_phone);
        }
		// Only the new-phone flow gets the change wording and hint; every other flow shows "next".
		if(startFrom==TYPE_NEW_PHONE){
			phoneInput.setHint(R.string.new_phone_NO);
			((TextView) findViewById(R.id.cannot_do_it)).setText(R.string.cannot_change_phone);
			nextButton.setText(getResources().getString(R.string.sure_to_change));  //确定修改
		}else {
			nextButton.setText(R.string.next);
		}
	}
	
	@Override
	public void onClick(View v) {
		 switch (v.getId()) {
		case R.id.iv_goback:
			finish();
			break;
		case R.id.me_bt_button_model:
			
			phoneNumber=phoneInput.getText().toString().trim();
			String codeText=codeInput.getText().toString().trim();
			// The checks run in order: 11 digits, the same number the code was requested for, then
			// a 6-digit code. The first failure shows a toast and stops.
			if(phoneNumber.length()!=11){
				ToastUtil.show2(this, getResources().getString(R.string.input_correct_phone));
				break;
			}
			// lastRequestedPhone starts empty, so no submission passes this check until it holds
			// the entered number.
			if(!phoneNumber.equals(lastRequestedPhone)){
				ToastUtil.show2(this, getResources().getString(R.string.get_verify_code_first));
				break;
			}
			if (codeText.length()!=6) {
				ToastUtil.show2(this, getResources().getString(R.string.input_correct_verifyCode));
				break;
			}
			if (startFrom==FROM_FORGET_PAY||startFrom==FROM_FORGET_LOGIN) {
				Intent intent;
				intent = new Intent(this, MeChangePasswordActivity.class);
				JSONObject params = new JSONObject();
				// optType starts at 3 for the forgotten pay password. For forgotten login, the
				// else sets 0 and the next check sets 1, so only 3 or 1 is ever sent.
				int optType = 3;
				if (startFrom == FROM_FORGET_PAY) {
					intent.putExtra("whereStartFrom", PASSWORD_FORGET_PAY);
					MeHelper.appendUserParams(params, Boolean.FALSE);
				} else {
					optType = 0;
				}
				if (startFrom == FROM_FORGET_LOGIN) {
					intent.putExtra("whereStartFrom", FROM_FORGET_LOGIN);
					optType = 1;
				}
				// MeChangePasswordActivity reads these two extras for its "lostPasword" request.
				intent.putExtra("phoneNum", phoneNumber);
				intent.putExtra("verification", codeText);
				// The intent is not started here; it goes along with the request to
				// ChangeTiedPhoneRetryCallback.
				verifyPassword(params, intent, optType, phoneNumber, codeText);
			}
			// The default flow verifies the current phone through "authVerifyCode", sending the
			// code and the stored account password.
			if(startFrom==DEFAULT_START){  //用户点击更换手机号的
				JSONObject jsonObject=new JSONObject();
				try {
					jsonObject.put("oldPhone", phoneNumber);
					jsonObject.put("verifyCode", codeText);
					jsonObject.put("userPassword", AccountPreferences.getInstance().getAccount().getPassword());
				} catch (JSONException e) {
					e.printStackTrace();
				}
				new ImageUploader(this, jsonObject, "authVerifyCode", Boolean.FALSE, true , new ChangeTiedPhoneStartCallback(this));

			}
			if(startFrom==TYPE_NEW_PHONE){
				JSONObject jsonObject=new JSONObject();
				MeHelper.appendUserParams(jsonObject, Boolean.FALSE);
				try {
					// The old number comes from the intent that opened this flow. A missing extra
					// is put as null, and org.json then drops the key.
					jsonObject.put("oldPhone", getIntent().getStringExtra("oldPhone"));
					jsonObject.put("newPhone", phoneNumber);
					jsonObject.put("verifyCode", codeText);
					jsonObject.put("userPassword", AccountPreferences.getInstance().getAccount().getPassword());
					submitPhoneUpdate(jsonObject, "alterBindPhone");
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			break;
		case R.id.get_identify_code:
			try {
				requestVerifyCode();
			} catch (Throwable e1) {
				e1.printStackTrace();
			}
			break;

		case R.id.contact_with_costumer_service:
			Intent intent = new Intent(this, FabaoNewActivity.class);
			 // Builds the service page URL from ApiConfig.customerServiceUrl, with the current
			 // token and user id as query parameters.
			 String serviceUrl = ApiConfig.customerServiceUrl+"?token="+UserManager.getInstance().getToken()+"&uid="+UserManager.getInstance().getUser().getUserId();
		     intent.putExtra("url", serviceUrl);
			 startActivityAndMaybeFinish(intent, false);
			break;
		default:
			break;
		}
	}
	
	private void verifyPassword(JSONObject params, Intent intent, int optType, String phoneNum, String verificationCode) {
		try {
			params.put("optType", optType);
			params.put("phoneNum", phoneNum);
			params.put("verification", verificationCode);
			AccountPreferences.LoginAccount account = AccountPreferences.getInstance().getAccount();
			// When there is no saved account, loginPassword is put as null, and org.json leaves it
			// out of params.
			params.put("loginPassword", account != null ? account.getPassword() : null);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		new ImageUploader(this, params, "paswordVerify", new ChangeTiedPhoneRetryCallback(this, intent));
	}
	
	/**
	 * Seconds left on the resend button. It counts 59 down to 0 and is reset to 59 when the button
	 * is restored.
	 */
	int countdownSeconds=59;
	public void requestVerifyCode() throws Throwable{
		countdownHandler=new CountdownHandler();
		JSONObject params=new JSONObject();
		String phone = phoneInput.getText().toString().trim();
		// The length check comes before the code type is chosen, and a wrong length returns
		// without any request.
		if (phone.length() != 11) {
			ToastUtil.show2(this, getString(R.string.input_correct_phone));
			return;
		}
		params.put("userPhone", phone);
		// Forgotten pay and the default flow accept only the logged-in user's phone. Forgotten
		// login sends codeType "3" for any number, and the new-phone flow sends the number 4
		// rather than a string.
		switch (startFrom) {
		case FROM_FORGET_PAY:
			if(phone.equals(UserManager.getInstance().getUser().getPhone())){
				params.put("codeType", CODE_TYPE_FORGET);
			}else{
				ToastUtil.show2(this, getString(R.string.not_own_phone));
				return;
			}
			break;
		case TYPE_NEW_PHONE:
			params.put("codeType", 4);
			break;
		case FROM_FORGET_LOGIN:
			params.put("codeType", CODE_TYPE_FORGET);
			break;
		default:
			if(phone.equals(UserManager.getInstance().getUser().getPhone())){
				params.put("codeType", CODE_TYPE_OWN);
			}else{
				ToastUtil.show2(this, getString(R.string.not_own_phone));
				return;
			}
			break;
		}
		new ImageUploader(this, params, "smsTempletRespose", new ChangeTiedPhoneVerifiedCallback(this));
	}
	
	// 获取验证码按钮的倒计时
	@SuppressLint("HandlerLeak")
	class CountdownHandler extends Handler{
		public CountdownHandler() {
			super();
		}
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// At 0 the button is restored and the counter is reset. Otherwise the remaining
			// seconds are shown and the next tick is scheduled, so the text steps from 59 down to
			// 1 before the reset.
			if (countdownSeconds == 0) {
				getCodeButton.setBackground(getResources().getDrawable(R.drawable.fb_login_button_selector));
				getCodeButton.setText(getResources().getString(R.string.get_identifying_code));
				getCodeButton.setClickable(true);
				countdownSeconds = 59;
			} else {
				getCodeButton.setText(countdownSeconds + "秒后重新获取");
				countdownSeconds--;
				startCountdown();
			}
		}
	}
	
	public void submitPhoneUpdate(JSONObject jsonObject,String method){
		UserInfoRequest request=new UserInfoRequest(this);
		request.requestJson(jsonObject.toString(), method, true, new ChangeTiedPhoneResultCallback(this, this));
	}
	
	/**
	 * Schedules a ChangeTiedPhoneTimerTask on the current handler one second later.
	 */
	final void startCountdown() {
		countdownHandler.postDelayed(new ChangeTiedPhoneTimerTask(this), 1000);
	}
	
	@Override
	protected void onDestroy() {
		// Removes every pending callback and message so no tick touches the button after destroy.
		// The handler is null if no code was ever requested.
		if (countdownHandler != null) {
			countdownHandler.removeCallbacksAndMessages(null);
		}
		super.onDestroy();
	}
	
	/**
	 * Package-visible and set only by this initialiser in this class; onClick compares the trimmed
	 * phone number against it.
	 */
	String lastRequestedPhone="";
}
