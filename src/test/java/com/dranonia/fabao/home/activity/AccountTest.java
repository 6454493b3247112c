/*
 * Drives the account screens end to end against the servers AppRunner starts. Users and SMS codes
 * are read from and written to Store, and sessions are seen through ImServer. Each test starts the
 * servers and resets the app, usually starts the IM service, clicks through the real activities,
 * and then waits with AppRunner.waitUntil for toasts, started activities or menu text, because
 * replies arrive on other threads. Results are checked on both sides: in the app through the
 * screens, UserManager and UserLoginConfig, and on the server through Store and ImServer.
 */
package com.dranonia.fabao.home.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.dranonia.AppRunner;
import com.dranonia.fabao.home.register.SetLoginPasswordActivity;
import com.dranonia.fabao.home.view.MyImageView;
import com.dranonia.fabao.me.activity.MeChangePasswordActivity;
import com.dranonia.fabao.me.activity.MeChangeTiedPhone;
import com.dranonia.im.DB.sp.AccountPreferences;
import com.dranonia.im.config.UserLoginConfig;
import com.dranonia.im.fabao.R;
import com.dranonia.im.imservice.connect.ConnectionManager;
import com.dranonia.im.manager.UserManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import stub.ImServer;
import stub.Store;

/** The account: register, log in, auto-login, forgotten password and log out, from their screens. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

	@Before
	public void setUp() throws Exception {
		AppRunner.startServers();
		AppRunner.resetApp();
	}

	/**
	 * setText fires the EditText's text watchers just as typing would, so screens that react to
	 * input see the change.
	 */
	private static void type(Activity screen, int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}

	/**
	 * Polls until the latest toast matches exactly. The toast follows a server reply, so checking
	 * at once could see an older toast or none.
	 */
	private static void waitForToast(String text) throws Exception {
		AppRunner.waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	/**
	 * Peeks, leaving the intent queued, so AppRunner.next can still take it afterwards.
	 */
	private static void waitForStart(Activity from) throws Exception {
		AppRunner.waitUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
	}

	/** The side menu shows the nick and the fabao id of the user. */
	private static void assertMenuShows(MainActivity_Fabao main, Store.User user) throws Exception {
		// The nick is waited for because it is filled in only after login completes on another
		// thread. The id line is then read at once, as the fabaoid string followed by the numeric
		// user id.
		AppRunner.waitUntil(() -> user.nickname.equals(((TextView) main.findViewById(R.id.tv_nick)).getText().toString()));
		assertEquals(main.getString(R.string.fabaoid) + user.id, ((TextView) main.findViewById(R.id.me_faxinid)).getText().toString());
	}

	@Test
	public void registerRefusesAWrongCodeThenLogsTheNewUserIn() throws Exception {
		AppRunner.startIMService();
		String phone = "13300000001";
		// Built without an intent, so the login screen opens as if it had been started directly.
		LoginFabaoActivity login = Robolectric.buildActivity(LoginFabaoActivity.class).setup().get();
		login.findViewById(R.id.btn_register).performClick();
		type(login, R.id.et_register_phone, phone);
		login.findViewById(R.id.tv_personal).performClick();
		login.findViewById(R.id.agree_rule_check).performClick();
		// Phone, account type and agreement are set before this button, which asks the server for
		// an SMS code and then starts the password screen.
		login.findViewById(R.id.me_bt_button_model).performClick();
		// The next screen is started only after the server answers, so it is waited for before
		// next takes it.
		waitForStart(login);
		SetLoginPasswordActivity setPassword = AppRunner.next(login, SetLoginPasswordActivity.class);
		String code = Store.lastSmsCode(phone);
		// Types a code that surely differs from the real one: 111111 if the real one is 000000,
		// otherwise 000000.
		type(setPassword, R.id.et_register_verify_code, code.equals("000000") ? "111111" : "000000");
		type(setPassword, R.id.et_register_password, "secret1");
		setPassword.findViewById(R.id.me_bt_button_model).performClick();
		waitForToast("验证码错误");
		// A refused code must not create the user on the server.
		assertNull(Store.userByPhone(phone));

		type(setPassword, R.id.et_register_verify_code, code);
		setPassword.findViewById(R.id.me_bt_button_model).performClick();
		waitForStart(setPassword);
		// The password screen starts two activities, MyImageView first and then the main screen.
		// next takes them from the queue in that order, so these two lines cannot be swapped.
		AppRunner.next(setPassword, MyImageView.class);
		MainActivity_Fabao main = AppRunner.next(setPassword, MainActivity_Fabao.class);
		assertMenuShows(main, Store.userByPhone(phone));
	}

	@Test
	public void loginFromTheMeTabRefusesAWrongPassword() throws Exception {
		AppRunner.startIMService();
		Store.User user = Store.addUser("13300000002", Store.md5("pass123"), 1, "登录测试");
		// No user is logged in yet, so the me tab's user row leads to the login screen.
		MainActivity_Fabao main = Robolectric.buildActivity(MainActivity_Fabao.class).setup().get();
		main.findViewById(R.id.main_tab_me).performClick();
		// Lets the tab switch posted by the click run, so the me tab's views exist before the next
		// click.
		ShadowLooper.idleMainLooper();
		main.findViewById(R.id.me_user_infor).performClick();
		LoginFabaoActivity login = AppRunner.next(main, LoginFabaoActivity.class);
		type(login, R.id.user_name, user.phone);
		type(login, R.id.user_password, "wrong12");
		login.findViewById(R.id.sign_in_button).performClick();
		waitForToast(login.getString(R.string.error_incorrect_user));
		// A refused login must leave no account saved for auto-login.
		assertFalse(UserLoginConfig.getInstance().hasSavedAccount());
		// an empty password is refused at once, without a waiting dialog left up
		type(login, R.id.user_password, "");
		login.findViewById(R.id.sign_in_button).performClick();
		// The latest dialog is the waiting dialog from the earlier try, and an empty password must
		// not put it back up.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());

		type(login, R.id.user_password, "pass123");
		login.findViewById(R.id.sign_in_button).performClick();
		// Success finishes the login screen, and the main screen underneath then shows the user in
		// its menu.
		AppRunner.waitUntil(() -> login.isFinishing());
		assertMenuShows(main, user);
	}

	@Test
	public void aSavedAccountLogsInWhenTheServiceStarts() throws Exception {
		Store.User user = Store.addUser("13300000003", Store.md5("pass123"), 0, "自动登录");
		// The account is saved before the IM service starts, so the service finds it at start-up
		// and logs in with no screen involved.
		AccountPreferences.getInstance().saveAccount(user.phone, Store.md5("pass123"), user.id);
		AppRunner.startIMService();
		Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		WelcomUI splash = Robolectric.buildActivity(WelcomUI.class, launcher).setup().get();
		// Three seconds of looper time lets the splash move on to the main screen.
		ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
		MainActivity_Fabao main = AppRunner.next(splash, MainActivity_Fabao.class);
		assertMenuShows(main, user);
		// The token the server issued for this user must be the one UserManager holds.
		assertEquals(user.token, UserManager.getInstance().getToken());
	}

	@Test
	public void aForgottenPasswordIsResetWithAnSmsCode() throws Exception {
		AppRunner.startIMService();
		// A null nickname is enough here, because no menu text is checked.
		Store.User user = Store.addUser("13300000004", Store.md5("oldpw1"), 0, null);
		LoginFabaoActivity login = Robolectric.buildActivity(LoginFabaoActivity.class).setup().get();
		login.findViewById(R.id.forget_password).performClick();
		MeChangeTiedPhone verify = AppRunner.next(login, MeChangeTiedPhone.class);
		type(verify, R.id.phone_number, user.phone);
		verify.findViewById(R.id.get_identify_code).performClick();
		// The code button stops being clickable once sending has started, and only then is the
		// code read from Store.
		AppRunner.waitUntil(() -> !verify.findViewById(R.id.get_identify_code).isClickable());
		String code = Store.lastSmsCode(user.phone);
		type(verify, R.id.identfy_code, code.equals("000000") ? "111111" : "000000");
		verify.findViewById(R.id.me_bt_button_model).performClick();
		waitForToast("验证码错误");

		type(verify, R.id.identfy_code, code);
		verify.findViewById(R.id.me_bt_button_model).performClick();
		waitForStart(verify);
		MeChangePasswordActivity change = AppRunner.next(verify, MeChangePasswordActivity.class);
		type(change, R.id.et_new_password, "newpw1");
		type(change, R.id.et_input_again_password, "newpw1");
		change.findViewById(R.id.me_bt_button_model).performClick();
		// The success dialog is a fragment tagged showDialog, and its appearance marks the change
		// as done on the server.
		AppRunner.waitUntil(() -> change.getSupportFragmentManager().findFragmentByTag("showDialog") != null);
		// The new password must log in, and the old one must no longer log in.
		assertEquals(user, Store.checkLogin(user.phone, Store.md5("newpw1")));
		assertNull(Store.checkLogin(user.phone, Store.md5("oldpw1")));
	}

	@Test
	public void logoutFromTheMenuLeavesNoLoggedInUser() throws Exception {
		AppRunner.startIMService();
		Store.User user = Store.addUser("13300000005", Store.md5("pass123"), 0, "退出测试");
		// Logs in through ConnectionManager directly, without screens. The wait covers both the
		// server session and the token, since they arrive separately.
		ConnectionManager.getInstance().login(user.phone, "pass123");
		AppRunner.waitUntil(() -> ImServer.sessionOf(user.id) != null && UserManager.getInstance().getToken() != null);
		MainActivity_Fabao main = Robolectric.buildActivity(MainActivity_Fabao.class).setup().get();
		assertMenuShows(main, user);
		main.findViewById(R.id.exit_app).performClick();
		ShadowLooper.idleMainLooper();
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Lets work posted by the confirm click run before the wait for the session to close.
		ShadowLooper.idleMainLooper();
		// Logout is confirmed by the server dropping the user's session.
		AppRunner.waitUntil(() -> ImServer.sessionOf(user.id) == null);
		assertFalse(UserLoginConfig.getInstance().hasSavedAccount());
		assertNull(UserManager.getInstance().getToken());
		// After logout a login user object is still returned, but with fbid 0.
		assertEquals(0, UserManager.getInstance().getLoginUser().getFbid());
		assertEquals("", ((TextView) main.findViewById(R.id.tv_nick)).getText().toString());
		assertEquals("", ((TextView) main.findViewById(R.id.me_faxinid)).getText().toString());
		main.findViewById(R.id.my_account).performClick();
		// With no user logged in, the account row opens no screen.
		assertNull(shadowOf(main).getNextStartedActivity());
		main.findViewById(R.id.main_tab_me).performClick();
		ShadowLooper.idleMainLooper();
		main.findViewById(R.id.me_user_infor).performClick();
		// The me tab's user row leads to the login screen again.
		AppRunner.next(main, LoginFabaoActivity.class);
	}
}
