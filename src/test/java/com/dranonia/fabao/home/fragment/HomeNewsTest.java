package com.dranonia.fabao.home.fragment;

import static org.junit.Assert.assertEquals;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dranonia.AppRunner;
import com.dranonia.fabao.home.activity.MainActivity_Fabao;
import com.dranonia.fabao.home.entity.FabaoNewActivity;
import com.dranonia.im.fabao.R;
import com.dranonia.im.manager.UserManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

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
		AppRunner.startServers();
	}

	/** Titles of the seed's news (or ads' links) of one channel, in seed order. */
	private static List<String> seed(String kind, String channel, int column) throws Exception {
		List<String> out = new ArrayList<String>();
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
		UserManager.getInstance().setUserType(2);
		MainActivity_Fabao main = Robolectric.buildActivity(MainActivity_Fabao.class).setup().get();
		final ViewGroup list = (ViewGroup) main.findViewById(R.id.fabao_faxing_view_linear);
		final List<String> titles = seed("news", "2", 6);
		AppRunner.waitUntil(() -> list.getChildCount() == titles.size());
		for (int i = 0; i < titles.size(); i++) {
			TextView title = (TextView) list.getChildAt(i).findViewById(R.id.fabao_fragment_faxin_view_listview_item_titile);
			assertEquals(titles.get(i), title.getText().toString());
		}
		FabaoFragment home = (FabaoFragment) main.getSupportFragmentManager().findFragmentById(R.id.main_fragment_container);
		List<String> links = seed("ad", "2", 4);
		assertEquals(links.size(), home.bannerCount);
		for (int i = 0; i < links.size(); i++) {
			home.viewPager.setCurrentItem(i);
			shadowOf(android.os.Looper.getMainLooper()).idle();
			home.bannerViews.get(i).performClick();
			Intent page = shadowOf(main).getNextStartedActivity();
			assertEquals(FabaoNewActivity.class.getName(), page.getComponent().getClassName());
			assertEquals("http://m.lawnews.example" + links.get(i), page.getStringExtra("url"));
		}
	}

	@Test
	public void anUnreachableNewsSiteShowsTheErrorText() throws Exception {
		StubServer.stop();
		MainActivity_Fabao main = Robolectric.buildActivity(MainActivity_Fabao.class).setup().get();
		final TextView loadText = (TextView) main.findViewById(R.id.fabao_new_load_text);
		final String error = main.getString(R.string.fabao_new_error);
		AppRunner.waitUntil(() -> error.equals(loadText.getText().toString()));
	}
}
