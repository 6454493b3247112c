/*
 * Shows the splash image with a two-second fade-in, and navigateNext routes to the main screen
 * when a login is saved or to user-type selection otherwise. The screen closes at once if the main
 * screen already exists or AppState marks the app as started.
 */
package com.dranonia.fabao.home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.animation.AlphaAnimation;

import com.dranonia.net.app.AppState;
import com.dranonia.fabao.publics.base.AppActivityManager;
import com.dranonia.fabao.publics.base.BaseActivity;
import com.dranonia.im.DB.DbInterface;
import com.dranonia.im.DB.sp.AccountPreferences;
import com.dranonia.im.fabao.R;

/**
 * 法宝 欢迎界面
 */
public class WelcomUI extends BaseActivity {

	/**
	 * Two seconds in milliseconds, used as the fade-in length.
	 */
	private final int splashDelay = 2 * 1000;
	private boolean navigated = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if(AppActivityManager.getInstance().getActivity(MainActivity_Fabao.class)!=null||AppState.appStarted){
			finish();
			return;
		}

		setContentView(R.layout.activity_welcom_layout);
		AlphaAnimation startAnimation = new AlphaAnimation(0.1f, 1.0f);
		startAnimation.setDuration(splashDelay);
		findViewById(R.id.welcom_ui_img).startAnimation(startAnimation);
		startAnimation.setAnimationListener(new WelcomeAnimationListener(WelcomUI.this));
		findViewById(R.id.welcom_ui_img).setOnClickListener(new WelcomeClickListener(WelcomUI.this));
	}

	public void navigateNext() {
		// navigated lets only the first call through, so later calls do nothing.
		if (!navigated) {
			navigated = true;
			Intent intent;
			AccountPreferences.LoginAccount account = AccountPreferences.getInstance().getLoginAccount();
			// The database is opened for the saved user only with a positive id and a non-empty
			// login name.
			if(account != null && account.getUserId()>0 && !TextUtils.isEmpty(account.getLoginName())){
				DbInterface.getInstance().init(getApplicationContext(),account.getUserId());
			}
			// An account with a login name but id 0 still reaches the main screen, without the
			// database being opened above.
			if (account == null || TextUtils.isEmpty(account.getLoginName())) {
				intent = new Intent(this, UserTypeSelectActivity.class);
			} else {
				intent = new Intent(this, MainActivity_Fabao.class);
			}
			startActivityToBase(intent, true);
		}
	}
}
