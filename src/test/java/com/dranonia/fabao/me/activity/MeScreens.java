package com.dranonia.fabao.me.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.support.v4.app.FragmentActivity;
import android.widget.EditText;
import android.widget.TextView;

import com.dranonia.AppRunner;
import com.dranonia.fabao.home.activity.MainActivity_Fabao;
import com.dranonia.fabao.home.view.MyPwdPayDialog;
import com.dranonia.fabao.me.fragment.MyDialogFragment;
import com.dranonia.fabao.me.helper.MeHelper;
import com.dranonia.im.fabao.R;
import com.dranonia.im.manager.UserManager;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import stub.Store;

/** Steps the me tests share: a stand-in user logged in through the IM login, the Me tab, screens and dialogs. */
public final class MeScreens {

	public static final String PASSWORD = "123456";
	public static final String PAY_PASSWORD = "654321";

	private MeScreens() {
	}

	/** A new stand-in user with the wallet balance, logged in as the app logs in. */
	public static Store.User login(int type, String nickname, double cash) throws Exception {
		String phone;
		int n = 0;
		do {
			phone = String.format("1376%07d", ++n);
		} while (Store.userByPhone(phone) != null);
		Store.User user = Store.addUser(phone, Store.md5(PASSWORD), type, nickname);
		user.cash = cash;
		AppRunner.startIMService().getLoginManager().login(phone, PASSWORD);
		AppRunner.waitUntil(() -> UserManager.getInstance().getToken() != null);
		return user;
	}

	/** The main screen on the Me tab, once the tab has its wallet figures. */
	public static MainActivity_Fabao meTab() throws Exception {
		MainActivity_Fabao main = Robolectric.buildActivity(MainActivity_Fabao.class).setup().get();
		main.findViewById(R.id.main_tab_me).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		AppRunner.waitUntil(() -> MeHelper.existPwd != -1);
		return main;
	}

	/** A view of the Me tab (the side menu beside it holds some of the same ids). */
	public static View tab(MainActivity_Fabao main, int id) {
		ViewGroup tabs = (ViewGroup) main.findViewById(R.id.main_fragment_container);
		for (int i = 0; i < tabs.getChildCount(); i++) {
			if (tabs.getChildAt(i).findViewById(R.id.me_user_infor) != null) {
				return tabs.getChildAt(i).findViewById(id);
			}
		}
		throw new AssertionError("no Me tab");
	}

	/** Clicks the row of the Me tab and returns the screen it starts. */
	public static <T extends Activity> T openFromTab(MainActivity_Fabao main, int id, Class<T> expected) throws Exception {
		tab(main, id).performClick();
		return started(main, expected);
	}

	/** Opens the account screen, where the app learns the verification status, and leaves it again. */
	public static void learnStatus(MainActivity_Fabao main, Store.User user) throws Exception {
		MeHelper.authStatus = -1;
		openFromTab(main, R.id.me_user_infor, MeMyAccount.class).finish();
		AppRunner.waitUntil(() -> MeHelper.authStatus == user.userIscheck);
	}

	/** Clicks the view and returns the screen it starts. */
	public static <T extends Activity> T open(Activity from, int viewId, Class<T> expected) throws Exception {
		from.findViewById(viewId).performClick();
		return started(from, expected);
	}

	/** The screen that from starts next (waiting for a reply first). */
	public static <T extends Activity> T started(Activity from, Class<T> expected) throws Exception {
		AppRunner.waitUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
		return AppRunner.next(from, expected);
	}

	/** Hands the finished screen's result back to the screen that started it. */
	public static void returnResult(Activity caller, Activity finished) {
		shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(),
				shadowOf(finished).getResultIntent());
	}

	public static void type(Activity screen, int id, String text) {
		((EditText) screen.findViewById(id)).setText(text);
	}

	public static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	public static void waitForText(Activity screen, int id, String text) throws Exception {
		AppRunner.waitUntil(() -> text.equals(text(screen, id)));
	}

	public static void waitForToast(String text) throws Exception {
		AppRunner.waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	/** The message of the prompt (MyDialogFragment) the screen shows, waiting for it. */
	public static MyDialogFragment dialog(FragmentActivity screen) throws Exception {
		AppRunner.waitUntil(() -> screen.getSupportFragmentManager().findFragmentByTag("showDialog") != null);
		return (MyDialogFragment) screen.getSupportFragmentManager().findFragmentByTag("showDialog");
	}

	public static String message(MyDialogFragment dialog) {
		return ((TextView) dialog.getView().findViewById(R.id.message)).getText().toString();
	}

	/** Types the pay password into the pay dialog the screen opened. */
	public static void pay(Activity from, String payPassword) throws Exception {
		MyPwdPayDialog dialog = started(from, MyPwdPayDialog.class);
		type(dialog, R.id.pay_edit0, payPassword);
	}

	public static void assertText(String expected, Activity screen, int id) {
		assertEquals(expected, text(screen, id));
	}

	public static Intent nextIntent(Activity from) throws Exception {
		AppRunner.waitUntil(() -> shadowOf(from).peekNextStartedActivity() != null);
		return shadowOf(from).getNextStartedActivity();
	}
}
