/*
 * Second registration step: the user enters the SMS code and a password, can ask for a new code,
 * and submits registration. onCreate registers the login-state listener and EventBus, builds the
 * views, then reads intent extras on the default thread pool. onDestroy undoes both registrations.
 * Login goes through the IM service with a progress dialog, and login-state events come back
 * through EventBus.
 */
package com.dranonia.fabao.home.register;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.autonavi.amap.mapcore.Md5Utility;
import com.dranonia.fabao.home.view.LoadingDialog;
import com.dranonia.fabao.me.request.UserInfoRequest;
import com.dranonia.fabao.publics.base.BaseActivity;
import com.dranonia.fabao.publics.threadpool.ThreadPoolManager;
import com.dranonia.fabao.publics.util.ToastUtil;
import com.dranonia.im.application.IMApplication;
import com.dranonia.im.fabao.R;
import com.dranonia.im.imservice.event.LoginStateChangeEvent;
import com.dranonia.im.imservice.service.IMService;
import com.dranonia.im.imservice.support.EventRegistrar;
import com.dranonia.order.api.OrderService;

import de.greenrobot.event.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

public class SetLoginPasswordActivity extends BaseActivity implements View.OnClickListener {
	private EditText verifyCodeEdit;
	private EditText passwordEdit;
	Button getCodeButton;
	private Button submitButton;
	
	Intent intent;
	/**
	 * login calls the IM service only while this is non-null. The dialog is shown either way.
	 */
	IMService imService;
	/**
	 * Created with the activity, registered in onCreate and unregistered in onDestroy.
	 */
	EventRegistrar loginStateListener = new LoginServiceListener(this);
	
	/**
	 * 获取验证码按钮的倒计时时间
	 */
	private final int countdownTotal = 120;
	
	/**
	 * 获取验证码按钮的剩余倒计时时间
	 */
	int countdownSeconds = 120;
	
	/**
	 * Constructed with the activity, so its Looper is the main thread's and posted tasks run on
	 * the UI thread.
	 */
	Handler handler = new CountdownHandler(this);
	
	/**
	 * 已获取验证码的手机号码
	 */
	String phone="";
	/**
	 * 注册用户的身份类型
	 */
	int userType=-1;
	/**
	 * 邀请人输入的邀请码
	 */
	String inviter = "";
	/**
	 * 登录的进度对话框
	 */
	LoadingDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.register_fabao_layout_2);
		loginStateListener.register(this);
		// Guarded because EventBus throws if the same subscriber is registered twice.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
		initViews();
		registerListener();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		loginStateListener.unregister(this);
		if (EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
		}
	}

	private void registerListener() {
		// ReadIntentExtrasTask runs through ThreadPoolManager's default pool, not on the calling
		// thread.
		ThreadPoolManager.getDefaultPool().execute(new ReadIntentExtrasTask(this));
	}
	
	
	

	private void initViews(){
		verifyCodeEdit = (EditText) findViewById(R.id.et_register_verify_code);
		getCodeButton = (Button) findViewById(R.id.get_identify_code_time_rest);
		passwordEdit = (EditText) findViewById(R.id.et_register_password);
		submitButton = (Button) findViewById(R.id.me_bt_button_model);
		// The button starts unclickable, labelled 120秒后重发. A SendMessageTask is posted to the
		// handler one second later.
		getCodeButton.setText(countdownSeconds + "秒后重发");
		getCodeButton.setOnClickListener(this);
		getCodeButton.setClickable(false);
		submitButton.setOnClickListener(this);
		handler.postDelayed(new SendMessageTask(this), 1000);
		((TextView)findViewById(R.id.chart_title)).setText("设置密码");
		findViewById(R.id.chart_save).setVisibility(View.GONE);
		findViewById(R.id.iv_goback).setOnClickListener(this);
	}
	
	@Override
	public void onClick(View v) {		
		switch(v.getId()){
		case R.id.iv_goback:
			setResult(RESULT_CANCELED);//返回不需要保存结果
			finish();
			break;
		case R.id.me_bt_button_model:
			submitRegistration();
			break;
		case R.id.get_identify_code_time_rest:
			requestVerifyCode();
			break;
		}
	}

	private void requestVerifyCode() {
		JSONObject request = new JSONObject();
		
    	try {
    		// Reads the REGISTER_PHONE extra directly, not the phone field.
    		request.put("userPhone", getIntent().getStringExtra("REGISTER_PHONE"));//参数: 手机号码
			request.put("codeType", "1");//参数: 类型
		} catch (JSONException e) {
			e.printStackTrace();
		}
    	
    	String params = request.toString();
    	
    	OrderService os = new OrderService(this);
		os.sendSmsTemplate(params, new GetCodeCallback(this, this));
	}
	
	/**
	 * 提交注册的最终操作
	 */
	private void submitRegistration() {
		String password = passwordEdit.getText().toString().trim();
		String validate = verifyCodeEdit.getText().toString().trim(); //填在短信里面的验证码
		// Lengths here are measured on trimmed text. For example, a code typed as 12345 with a
		// trailing space trims to five characters and is rejected.
		if (validate.length() != 6) {
			ToastUtil.show2(this, "验证码错误");
			return;
		}
		
		if (password.length() < 6) {
			ToastUtil.show2(this, "密码过短");
			return;
		}
		
		JSONObject request = new JSONObject();
		
		try {
			// userType, phone and inviter go out with whatever values they hold at click time.
			// Their initial values are -1 and empty strings.
			request.put("userType", userType);
			request.put("userPhone", phone);
			request.put("userPassword", Md5Utility.getStringMD5(password));
			request.put("validate", validate);
			request.put("inviter", inviter);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		String params = request.toString();
		// CheckAccountCallback also receives the plain trimmed password.
		new UserInfoRequest(this).requestJson(params, "registerUserRespose", true, new CheckAccountCallback(this, this, password));
	}
	
	/**
	 * 提交登录请求
	 */
	final void login(String account, String pwd) {
		// The dialog is built once and reused on later attempts, and a tap outside it cancels it.
		if (progressDialog == null) {
			progressDialog = new LoadingDialog.LoadingDialogBuilder(this).setMessage(getString(R.string.login_progress_signing_in)).create();
			progressDialog.setCanceledOnTouchOutside(true);
		}
		progressDialog.show();
		if (imService != null) {
			imService.getLoginManager().login(account, pwd);
		}
	}
	
	/**
	 * 登录状态的监听
	 */
	public void onEventMainThread(final LoginStateChangeEvent la) {
		// onEventMainThread delivers the event on the main thread. The event is then re-posted as
		// a LoginStateRunnable through IMApplication's handler rather than handled inline.
		IMApplication.getHandler().post(new LoginStateRunnable(this, la));
	}

	/**
	 * 设置登录密码界面的返回按钮，返回取消的结果
	 */
	@Override
	public void onBackPressed() {
		// The result must be set before super.onBackPressed finishes the activity, or it would not
		// reach the caller.
		setResult(RESULT_CANCELED);
		super.onBackPressed();
	}
}
