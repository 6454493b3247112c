/*
 * Checks the two routes out of the splash screen. With no saved account, the user-type choice
 * comes next, and choosing the company option opens the main screen on the home tab. With an
 * account saved in AccountPreferences, the splash goes straight to the main screen. Each test
 * launches WelcomUI with the package's launch intent and lets three seconds of looper time pass so
 * the splash moves on. AppRunner.next then builds whichever activity the previous one started and
 * checks it against the expected class.
 */
package com.dranonia.fabao.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.dranonia.AppRunner;
import com.dranonia.fabao.home.activity.MainActivity_Fabao;
import com.dranonia.fabao.home.activity.UserTypeSelectActivity;
import com.dranonia.fabao.home.activity.WelcomUI;
import com.dranonia.fabao.home.fragment.FabaoFragment;
import com.dranonia.im.DB.sp.AccountPreferences;
import com.dranonia.im.fabao.R;
import com.dranonia.im.manager.UserManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** The start: splash, then the user-type choice or, with a saved login, the main screen. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Before
	public void setUp() throws Exception {
		AppRunner.startServers();
		// Runs after the servers are up, so every test starts from the same app state whatever the
		// previous test saved.
		AppRunner.resetApp();
	}

	private WelcomUI launch() {
		Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		// Built with the real launch intent, so the activity sees the same intent a device
		// launcher would send.
		WelcomUI splash = Robolectric.buildActivity(WelcomUI.class, launcher).setup().get();
		// Three seconds of looper time lets the splash's delayed messages run, so it starts its
		// next screen before next looks for it.
		ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
		return splash;
	}

	@Test
	public void withoutSavedLoginTheTypeChoiceLeadsToTheHomeTab() throws Exception {
		UserTypeSelectActivity choice = AppRunner.next(launch(), UserTypeSelectActivity.class);
		// The company option is expected to log in as user type 1, which is checked on the login
		// user below.
		choice.findViewById(R.id.company_layout).performClick();
		MainActivity_Fabao main = AppRunner.next(choice, MainActivity_Fabao.class);
		assertEquals(1, UserManager.getInstance().getLoginUser().getUserType().intValue());
		// Both the fragment in the container and the selected tab button are checked, so the
		// fragment and the tab bar must agree on home.
		assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.main_fragment_container) instanceof FabaoFragment);
		assertTrue(main.findViewById(R.id.main_tab_home).isSelected());
	}

	@Test
	public void withSavedLoginTheMainScreenOpens() throws Exception {
		// Saved before launch because the splash reads it when it decides where to go. The
		// arguments are phone, password hash and user id.
		AccountPreferences.getInstance().saveAccount("810001", "e14fcd72fc01736928c70c08a0328de5", 10001);
		MainActivity_Fabao main = AppRunner.next(launch(), MainActivity_Fabao.class);
		assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.main_fragment_container) instanceof FabaoFragment);
	}
}
