/*
 * Hosts the login and registration forms in one layout and switches between them with a radio
 * group, handing each form to its own controller built on the shared root view. It listens on the
 * EventBus for login state changes. On LOGIN_SUCCESS it opens the main screen only when this
 * screen is running and no main screen exists, then always finishes. onDestroy unregisters from
 * the bus before releasing both controllers.
 */
package com.dranonia.fabao.home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioGroup;

import com.dranonia.fabao.home.register.RegisterPanel;
import com.dranonia.fabao.publics.base.AppActivityManager;
import com.dranonia.fabao.publics.base.BaseActivity;
import com.dranonia.fabao.publics.util.ToastUtil;
import com.dranonia.im.fabao.R;
import com.dranonia.im.imservice.event.LoginStateChangeEvent;
import com.dranonia.im.login.LoginController;

import de.greenrobot.event.EventBus;

/**
 * 登录与注册：两个页签，登录表单由 LoginController 驱动，注册表单由 RegisterPanel 驱动。
 * 登录成功后回到原来的界面（没有主界面时打开主界面）。
 */
public class LoginFabaoActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener, View.OnClickListener {

	private LoginController loginController;
	private RegisterPanel registerPanel;
	private View loginForm;
	private View registerForm;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login_fabao);
		View rootView = findViewById(R.id.login_root);
		loginForm = findViewById(R.id.sign_tab);
		registerForm = findViewById(R.id.register_fabao);
		((RadioGroup) findViewById(R.id.radioGroup)).setOnCheckedChangeListener(this);
		findViewById(R.id.iv_goback).setOnClickListener(this);
		// Set when the session was ended by a login on another device, so the user is told why
		// they are here.
		if (getIntent().getBooleanExtra("OTHER_DEVICE_LOGIN", false)) {
			ToastUtil.show2(this, getString(R.string.disconnect_kickout));
		}
		loginController = new LoginController(this, rootView);
		registerPanel = new RegisterPanel(this, rootView);
		// Registration comes last, after both controllers exist, so an event cannot reach a
		// half-built screen.
		EventBus.getDefault().register(this);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Any checked id other than the login button shows the registration form.
		boolean login = checkedId == R.id.btn_login;
		loginForm.setVisibility(login ? View.VISIBLE : View.GONE);
		registerForm.setVisibility(login ? View.GONE : View.VISIBLE);
	}

	@Override
	public void onClick(View v) {
		// The only view given this listener is the back arrow, so any click closes the screen.
		finish();
	}

	public void onEventMainThread(LoginStateChangeEvent event) {
		if (event == LoginStateChangeEvent.LOGIN_SUCCESS) {
			// While the registration screen is on top, it opens the next screen itself.
			if (AppActivityManager.getInstance().isRunning(this)
					&& AppActivityManager.getInstance().getActivity(MainActivity_Fabao.class) == null) {
				startActivity(new Intent(this, MainActivity_Fabao.class));
			}
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		// Unregistering first stops login events from arriving while the controllers are being
		// released.
		EventBus.getDefault().unregister(this);
		loginController.release();
		registerPanel.release();
		super.onDestroy();
	}
}
