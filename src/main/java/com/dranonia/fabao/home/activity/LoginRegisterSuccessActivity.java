/*
 * Shows the account number passed in the "fabaoAccount" extra and schedules a CountdownTask on a
 * Timer every second, with the first run one second after onCreate. The task and a
 * CountdownHandler both get this activity, so they share its timer, handler and countdown fields.
 */
package com.dranonia.fabao.home.activity;

import android.os.Bundle;
import android.os.Handler;
import android.widget.TextView;

import com.dranonia.fabao.publics.base.BaseActivity;
import com.dranonia.im.fabao.R;

import java.util.Timer;
import java.util.TimerTask;

public class LoginRegisterSuccessActivity extends BaseActivity{

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_register_success);
		fabaoAccount = getIntent().getStringExtra("fabaoAccount");
		initViews();
		startCountdown();
		initHandler();
	}
	
	private void initHandler() {
		handler = new CountdownHandler(this);
	}

	private void startCountdown(){
		countdownTask = new CountdownTask(this);
		timer = new Timer();
		timer.schedule(countdownTask, 1000, 1000);
	}
	
	private void initViews() {
		accountView = (TextView) findViewById(R.id.login_register_success_fabaoAccount);
		accountView.setText("请记住你的法信号：" + fabaoAccount);
		timerView = (TextView) findViewById(R.id.login_register_success_timer_tv);
	}

	private TextView accountView;
	
	Timer timer;
	TimerTask countdownTask;
	Handler handler;
	String fabaoAccount;
	TextView timerView;
	/**
	 * Starting value of the countdown, shared with the helpers that receive this activity.
	 */
	int countdown = 4;

}
