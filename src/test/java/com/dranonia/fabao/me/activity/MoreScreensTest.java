/*
 * Exercises four Me-tab features against the running servers: favourites kept on the news site,
 * the invited-friends list, the about screen, and the notification settings. The about test covers
 * the screen's links, its debug entry and its crash-log upload. Each test logs a fresh user in
 * through MeScreens.login, opens the Me tab, and follows taps into screens whose started intents
 * Robolectric records. Server state is prepared or checked directly: favourites through plain GETs
 * to the news API, and invitees and uploaded files through the Store and Orders classes.
 */
package com.dranonia.fabao.me.activity;

import static com.dranonia.fabao.me.activity.MeScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.CheckBox;

import com.dranonia.AppRunner;
import com.dranonia.fabao.home.activity.FabaoNewFragmentActivity;
import com.dranonia.fabao.home.entity.FabaoNewFragment;
import com.dranonia.fabao.home.activity.MainActivity_Fabao;
import com.dranonia.fabao.publics.base.DebugActivity;
import com.dranonia.fabao.publics.util.LogFileWriter;
import com.dranonia.fabao.publics.util.PathManager;
import com.dranonia.im.fabao.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import stub.Orders;
import stub.Store;

/** Favourites on the news site, invited friends, the about screen and the settings. */
@RunWith(RobolectricTestRunner.class)
public class MoreScreensTest {

	@Before
	public void setUp() throws Exception {
		// Each test gets running servers and begins from the app's reset state.
		AppRunner.startServers();
		AppRunner.resetApp();
	}

	/** A GET on the news site, as its own pages send it. */
	private static String get(String pathAndQuery) throws Exception {
		// Opens the URL with the default URL handler and reads the whole body as UTF-8.
		// Try-with-resources closes the stream even when reading fails, and
		// InputStream.readAllBytes needs Java 9 or later.
		try (InputStream in = new URL("http://api.lawnews.example" + pathAndQuery).openStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	@Test
	public void favouritesAreListedAndCancelled() throws Exception {
		Store.User user = login(0, "读者", 0);
		// The news API answers the plain text true on success. Two favourites are added before the
		// screen opens, so its list must end up with two entries.
		assertEquals("true", get("/newsapi/mobileNewsApi/addCollect.jhtml?userAccount=" + user.account + "&content_id=101"));
		assertEquals("true", get("/newsapi/mobileNewsApi/addCollect.jhtml?userAccount=" + user.account + "&content_id=102"));
		MeFavoriteActivity favourites = openFromTab(meTab(), R.id.collection, MeFavoriteActivity.class);
		AppRunner.waitUntil(() -> favourites.favorites.size() == 2);
		// The newest favourite comes first: content 102 was added last and sits at index 0.
		assertEquals(102, favourites.favorites.get(0).content_id);
		assertEquals("最高法发布劳动争议典型案例", favourites.favorites.get(1).title);
		// Tapping position 1 opens the article for favorites.get(1), and the first pager page must
		// load that favourite's URL.
		favourites.favoriteList.performItemClick(null, 1, 0);
		FabaoNewFragmentActivity article = started(favourites, FabaoNewFragmentActivity.class);
		assertEquals(favourites.favorites.get(1).url, shadowOf(((FabaoNewFragment) ((FragmentPagerAdapter)
				((ViewPager) article.findViewById(R.id.viewpager)).getAdapter()).getItem(0)).web_base_WebView).getLastLoadedUrl());

		// Cancelling 101 on the server first makes the screen's own cancel of that row fail. The
		// failure toast then shows, and the list keeps both entries.
		assertEquals("true", get("/newsapi/mobileNewsApi/cancelCollect.jhtml?userAccount=" + user.account + "&content_id=101"));
		favourites.adapter.getView(1, null, favourites.favoriteList).findViewById(R.id.favorite_delete).performClick();
		waitForToast("取消收藏失败");
		assertEquals(2, favourites.favorites.size());
		// Row 0 holds 102, which still exists, so its delete succeeds and only 101 remains.
		favourites.adapter.getView(0, null, favourites.favoriteList).findViewById(R.id.favorite_delete).performClick();
		AppRunner.waitUntil(() -> favourites.favorites.size() == 1);
		assertEquals(101, favourites.favorites.get(0).content_id);
	}

	@Test
	public void invitedFriendsAreListed() throws Exception {
		Store.User user = login(0, "邀请人", 0);
		// Two accounts name the logged-in user as their inviter; their passwords and nicknames
		// play no part in the checks.
		Store.addUser("13761111111", Store.md5("x"), 0, null).inviter = user.account;
		Store.addUser("13762222222", Store.md5("x"), 2, null).inviter = user.account;
		MeInvitActivity invite = openFromTab(meTab(), R.id.invit, MeInvitActivity.class);
		waitForText(invite, R.id.invited_amount, "2");
		// The invitee's phone comes back masked: 13761111111 keeps its first three and last four
		// digits and becomes 137****1111.
		assertEquals("137****1111", invite.records.get(0).get("inviteePhone"));
		Intent rule = nextIntentOf(invite, R.id.invite_rule);
		assertEquals("http://api.invite.example/activityRuleMoblie.html", rule.getStringExtra("url"));
	}

	/**
	 * Clicks the view and returns the intent it starts, waiting for one through nextIntent.
	 */
	private static Intent nextIntentOf(android.app.Activity screen, int id) throws Exception {
		screen.findViewById(id).performClick();
		return nextIntent(screen);
	}

	@Test
	public void aboutOpensItsPagesTheDebugScreenAndUploadsTheCrashLog() throws Exception {
		Store.User user = login(0, "关于", 0);
		MeAboutActivity about = openFromTab(meTab(), R.id.about, MeAboutActivity.class);
		assertEquals("http://api.lawapp.example/other/introduce_personal.html",
				nextIntentOf(about, R.id.introduce_module).getStringExtra("url"));
		assertEquals("http://api.service.example/protocol.html", nextIntentOf(about, R.id.me_about_text).getStringExtra("url"));
		String service = nextIntentOf(about, R.id.custmor_service).getStringExtra("url");
		// The customer-service link must carry the session token and the user id, and a second tap
		// must give the same URL.
		assertTrue(service, service.endsWith("customerService.html?token=" + user.token + "&uid=" + user.id));
		assertEquals(service, nextIntentOf(about, R.id.custmor_service).getStringExtra("url"));
		// The share row's click is only run; nothing it starts is checked.
		about.findViewById(R.id.share_module).performClick();

		// Six taps on the app name must open DebugActivity.
		for (int i = 0; i < 6; i++) {
			about.findViewById(R.id.dffx_app_name).performClick();
		}
		assertEquals(DebugActivity.class.getName(), nextIntent(about).getComponent().getClassName());

		File log = new File(PathManager.getInstance().getFilesSubdir("log") + LogFileWriter.crashLogFileName);
		// A crash log is written where PathManager and LogFileWriter place it, and six taps on the
		// image then start its upload.
		Files.write(log.toPath(), "java.lang.IllegalStateException: crash".getBytes(StandardCharsets.UTF_8));
		for (int i = 0; i < 6; i++) {
			about.findViewById(R.id.meabout_img).performClick();
		}
		// Waits for a stored file owned by this user, with type "9", fully received and as long as
		// the log. The check holds the Store.class monitor while it walks Orders.files.
		AppRunner.waitUntil(() -> {
			synchronized (Store.class) {
				for (Orders.StoredFile f : Orders.files.values()) {
					if (f.owner == user.id && "9".equals(f.type) && f.complete() && f.length == log.length()) {
						return true;
					}
				}
				return false;
			}
		});
	}

	@Test
	public void settingsAreKeptAndDoNotDisturbClearsTheOthers() throws Exception {
		login(0, "设置", 0);
		MainActivity_Fabao main = meTab();
		MeSettingActivity settings = openFromTab(main, R.id.setting, MeSettingActivity.class);
		// Turning on the do-not-disturb box clears the message and voice boxes, as the two
		// assertFalse checks show. Voice can then be turned on again while do-not-disturb stays
		// on.
		settings.messageCheckBox.setChecked(true);
		settings.voiceCheckBox.setChecked(true);
		((CheckBox) settings.findViewById(R.id.NotificationWrCheckbox)).setChecked(true);
		assertFalse(settings.messageCheckBox.isChecked());
		assertFalse(settings.voiceCheckBox.isChecked());
		settings.voiceCheckBox.setChecked(true);
		settings.finish();
		// A newly opened settings screen must read back the kept values: message off, voice on,
		// do-not-disturb on.
		MeSettingActivity again = openFromTab(main, R.id.setting, MeSettingActivity.class);
		assertFalse(again.messageCheckBox.isChecked());
		assertTrue(again.voiceCheckBox.isChecked());
		assertTrue(((CheckBox) again.findViewById(R.id.NotificationWrCheckbox)).isChecked());
	}
}
