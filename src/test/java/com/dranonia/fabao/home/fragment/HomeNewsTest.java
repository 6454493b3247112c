/*
 * Drives the home tab end to end under Robolectric. MainActivity_Fabao is built, and the test
 * waits for its news list and banner to fill from the running servers. The shown items are then
 * compared with rows read from stubs/server/news.tsv. Banner and news taps are followed into the
 * browser and article screens through the intents the shadow activity records. Each test starts
 * from AppRunner.startServers and resetApp, and the last test stops StubServer to check the error
 * text.
 */
package com.dranonia.fabao.home.fragment;

import static org.junit.Assert.assertEquals;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dranonia.AppRunner;
import com.dranonia.fabao.home.activity.MainActivity_Fabao;
import com.dranonia.fabao.home.activity.FabaoNewFragmentActivity;
import com.dranonia.fabao.home.entity.FabaoNewActivity;
import com.dranonia.fabao.home.entity.FabaoNewFragment;
import com.dranonia.fabao.home.entity.JsOperation;
import com.dranonia.fabao.me.activity.MeScreens;
import com.dranonia.im.fabao.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import stub.Store;
import stub.StubServer;

/** The home tab: news and banner from the news site, or the app's error text when it is down. */
@RunWith(RobolectricTestRunner.class)
public class HomeNewsTest {

	@Before
	public void setUp() throws Exception {
		AppRunner.startServers();
		AppRunner.resetApp();
	}

	@After
	public void tearDown() throws Exception {
		// Makes the same startServers call that setUp makes, after every test, including the one
		// that calls StubServer.stop.
		AppRunner.startServers();
	}

	/** Titles of the seed's news (or ads' links) of one channel, in seed order. */
	private static List<String> seed(String kind, String channel, int column) throws Exception {
		List<String> out = new ArrayList<String>();
		// Reads the whole seed file, relative to the working directory, on each call. On each
		// tab-separated line, field 0 is the kind, field 1 is the channel, and column picks the
		// field to keep: for a line starting news, 2 with column 6, field 6 is added. String.split
		// drops trailing empty fields, so a matching line shorter than column + 1 fields throws
		// ArrayIndexOutOfBoundsException.
		for (String line : Files.readAllLines(new File("stubs/server/news.tsv").toPath(), StandardCharsets.UTF_8)) {
			String[] f = line.split("\t");
			if (f[0].equals(kind) && f[1].equals(channel)) {
				out.add(f[column]);
			}
		}
		return out;
	}

	@Test
	public void newsAndBannerOfTheUsersChannelAreShown() throws Exception {
		// The user is of type 2, and the expected rows below are the seed's rows of channel "2".
		Store.User user = MeScreens.login(2, "读者", 0);
		MainActivity_Fabao main = Robolectric.buildActivity(MainActivity_Fabao.class).setup().get();
		final ViewGroup list = (ViewGroup) main.findViewById(R.id.fabao_faxing_view_linear);
		final List<String> titles = seed("news", "2", 6);
		// News arrives asynchronously, so the test polls until the list holds exactly one child
		// per seed title before reading the titles in order.
		AppRunner.waitUntil(() -> list.getChildCount() == titles.size());
		for (int i = 0; i < titles.size(); i++) {
			TextView title = (TextView) list.getChildAt(i).findViewById(R.id.fabao_fragment_faxin_view_listview_item_titile);
			assertEquals(titles.get(i), title.getText().toString());
		}
		FabaoFragment home = (FabaoFragment) main.getSupportFragmentManager().findFragmentById(R.id.main_fragment_container);
		List<String> links = seed("ad", "2", 4);
		// bannerCount must match the number of the seed's ad rows for the same channel; column 4
		// of those rows holds each banner's link path.
		assertEquals(links.size(), home.bannerCount);
		Intent page = null;
		for (int i = 0; i < links.size(); i++) {
			home.viewPager.setCurrentItem(i);
			// Idling the main looper lets the pager settle on item i before its banner view is
			// clicked.
			shadowOf(android.os.Looper.getMainLooper()).idle();
			home.bannerViews.get(i).performClick();
			// getNextStartedActivity takes the intent off the shadow's queue, so each iteration
			// sees only its own banner's intent. After the loop, page holds the last banner's
			// intent.
			page = shadowOf(main).getNextStartedActivity();
			assertEquals(FabaoNewActivity.class.getName(), page.getComponent().getClassName());
			assertEquals("http://m.lawnews.example" + links.get(i), page.getStringExtra("url"));
		}
		// the browser loads the last banner's page and its bridge answers the page's questions
		FabaoNewActivity browser = Robolectric.buildActivity(FabaoNewActivity.class, page).setup().get();
		ShadowWebView web = shadowOf(browser.web_base_WebView);
		assertEquals("http://m.lawnews.example" + links.get(links.size() - 1), web.getLastLoadedUrl());
		// ShadowWebView only records loads, so the test fires onPageFinished itself to reach the
		// code that makes the WebView visible.
		web.getWebViewClient().onPageFinished(browser.web_base_WebView, web.getLastLoadedUrl());
		assertEquals(View.VISIBLE, browser.web_base_WebView.getVisibility());
		// The JavaScript bridge registered as JsClient must report the logged-in user's id as a
		// string.
		assertEquals(String.valueOf(user.id), ((JsOperation) web.getJavascriptInterface("JsClient")).getUserUid());
	}

	@Test
	public void aNewsTapOpensTheArticleWithTheChannelTabs() throws Exception {
		MainActivity_Fabao main = Robolectric.buildActivity(MainActivity_Fabao.class).setup().get();
		final ViewGroup list = (ViewGroup) main.findViewById(R.id.fabao_faxing_view_linear);
		// No user logs in here, so the test waits only for a non-empty list.
		AppRunner.waitUntil(() -> list.getChildCount() > 0);
		list.getChildAt(0).performClick();
		ActivityController<FabaoNewFragmentActivity> controller = Robolectric.buildActivity(FabaoNewFragmentActivity.class, shadowOf(main).getNextStartedActivity()).setup();
		FabaoNewFragmentActivity article = controller.get();
		ViewPager pager = (ViewPager) article.findViewById(R.id.viewpager);
		FragmentPagerAdapter pages = (FragmentPagerAdapter) pager.getAdapter();
		// The first pager page of the article screen loads the URL that the tapped news row
		// carries as its tag.
		assertEquals(list.getChildAt(0).getTag(), page(pages, 0).getLastLoadedUrl());
		// turned: the pages are built afresh and show the article again
		article = controller.recreate().get();
		pager = (ViewPager) article.findViewById(R.id.viewpager);
		pages = (FragmentPagerAdapter) pager.getAdapter();
		assertEquals(list.getChildAt(0).getTag(), page(pages, 0).getLastLoadedUrl());
		((ViewGroup) article.findViewById(R.id.hsv_content)).getChildAt(2).performClick();
		// Tapping the third tab header moves the pager; idling the looper lets that move land
		// before getCurrentItem is read.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		assertEquals(2, pager.getCurrentItem());
		assertEquals("http://news.example/newsapi/mobileNews/index.jhtml?channelId=80", page(pages, 2).getLastLoadedUrl());
	}

	private static ShadowWebView page(FragmentPagerAdapter pages, int i) {
		// Takes the WebView of the fragment the adapter returns for position i and wraps it in its
		// shadow.
		return shadowOf(((FabaoNewFragment) pages.getItem(i)).web_base_WebView);
	}

	@Test
	public void anUnreachableNewsSiteShowsTheErrorText() throws Exception {
		// Stopping StubServer before the activity is built makes the first news request fail.
		StubServer.stop();
		MainActivity_Fabao main = Robolectric.buildActivity(MainActivity_Fabao.class).setup().get();
		final TextView loadText = (TextView) main.findViewById(R.id.fabao_new_load_text);
		final String error = main.getString(R.string.fabao_new_error);
		// Waits for the load text to equal the app's fabao_new_error string rather than a literal,
		// so the check follows the resources.
		AppRunner.waitUntil(() -> error.equals(loadText.getText().toString()));
	}
}
