/*
 * Shows the account number passed in after registration, then counts down before opening the login
 * screen. A Timer fires LoginSuccessCountdownTask once a second. The task sends tick messages to
 * LoginSuccessCountdownHandler, which updates the label and decrements countdown. When countdown
 * reaches zero, the task calls goToLogin. The go-to-login button can call it sooner.
 */
package com.dranonia.fabao.home.register;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

import com.dranonia.fabao.publics.base.BaseActivity;
import com.dranonia.im.DB.sp.AccountPreferences;
import com.dranonia.im.fabao.R;
import com.dranonia.fabao.home.activity.LoginFabaoActivity;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 注册成功的界面
 */
public class LoginRegisterSuccessActivity extends BaseActivity{
	private TextView accountText;
	/**
	 * 后台生成的默认账号
	 */
	private String account;
	/**
	 * Only the handler decrements this, and ticks start after one second. The labels read 4, 3, 2,
	 * 1 at one to four seconds, and the fifth tick finds 0 and calls goToLogin.
	 */
	int countdown = 4;
	TextView timerText;
	Timer timer;
	Handler handler;
	TimerTask timerTask;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_register_success);
		
		 
		account = getIntent().getStringExtra("fabaoAccount");
		
		initViews();
		startCountdown();
		// The handler is created after the timer is scheduled. This relies on the first tick
		// coming one second later, because the task reads handler when it fires.
		initHandler();
	}
	private void initHandler() {
		handler = new LoginSuccessCountdownHandler(this);
	}
	
	@Override
	protected void onDestroy() {
		// Cancelling the timer and dropping queued messages stops ticks and label updates once the
		// activity is destroyed.
		if (timer != null) {
			timer.cancel();
		}
		if (handler != null) {
			handler.removeCallbacksAndMessages(null);
		}
		super.onDestroy();
	}
	



	private void startCountdown() {
		timerTask = new LoginSuccessCountdownTask(this);
		timer = new Timer();
		timer.schedule(timerTask, 1000, 1000);
	}
	
	final void goToLogin() {
		// Cancels first so no further ticks arrive after leaving. Both the countdown and the
		// button reach this method.
		timer.cancel();
		// account must be a decimal integer string, or Integer.parseInt throws
		// NumberFormatException. It is saved both as a string and as its parsed int, with null as
		// the second argument.
		AccountPreferences.getInstance().saveAccount(new StringBuilder(String.valueOf(account)).toString(), null, Integer.parseInt(account));
		startActivityToBase(new Intent(LoginRegisterSuccessActivity.this, LoginFabaoActivity.class), true);
	}
	
	/**
	 * 显示用户的账号和登录跳转等的初始化
	 */
	private void initViews() {
		accountText = (TextView)findViewById(R.id.login_register_success_fabaoAccount);
		accountText.setText("请记住您的法仔号："+account);
		
		timerText = (TextView)findViewById(R.id.login_register_success_timer_tv);
		
		
		//跳转到登陆页面
		findViewById(R.id.go_to_login).setOnClickListener(new LoginSuccessGoToLoginListener(this));
	}
	
}
