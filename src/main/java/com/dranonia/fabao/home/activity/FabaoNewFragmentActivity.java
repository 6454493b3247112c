/*
 * Shows five web pages in a swipeable ViewPager, under a row of tappable titles with a sliding
 * indicator. One page uses the url and type intent extras; the other four use fixed news channel
 * addresses. onCreate measures the screen, builds the tabs, then the pages. The page-change
 * listener keeps indicatorX, lastIndicatorX, currentPage and pageScrolling in step with the pager.
 * selectTab sets selectedIndex, which the back key and the login-event refresh both use to pick a
 * fragment from fragments.
 */
package com.dranonia.fabao.home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.webkit.WebView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dranonia.fabao.home.entity.FabaoNewFragment;
import com.dranonia.fabao.publics.base.BaseFragmentActivity;
import com.dranonia.fabao.publics.util.LogUtil;
import com.dranonia.fabao.publics.util.ToastUtil;
import com.dranonia.im.util.DensityUtil;
import com.dranonia.im.fabao.R;
import com.dranonia.im.imservice.event.LoginStateChangeEvent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

public class FabaoNewFragmentActivity extends BaseFragmentActivity implements
		View.OnClickListener {

	private int screenWidth;
	private HorizontalScrollView tabScroll;
	private LinearLayout tabContainer;
	private ImageView tabIndicator;
	private int tabWidth;
	private int indicatorX;
	private int lastIndicatorX;
	private int currentPage;
	private boolean pageScrolling;
	private ViewPager viewPager;
	private FabaoNewFragment newsFragment74;

	private FabaoNewFragment newsFragment78;

	private FabaoNewFragment newsFragment79;

	private FabaoNewFragment newsFragment80;
	/**
	 * 新闻类别
	 */
	private TextView[] tabTitles;
	private int selectedIndex;

	private WebView currentWebView;
	private boolean currentError;

	String url;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_select_send);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		tabScroll = (HorizontalScrollView) findViewById(R.id.hsv_view);
		tabContainer = (LinearLayout) findViewById(R.id.hsv_content);
		tabIndicator = (ImageView) findViewById(R.id.img1_tab);
		// Integer division runs before 0.5f is added, so the width is rounded down: 1080 px over 5
		// tabs gives 216. tabCount is a field initializer, so it already holds 5 here.
		tabWidth = (int) (screenWidth / tabCount + 0.5f);
		tabIndicator.getLayoutParams().width = tabWidth;
		viewPager = (ViewPager) findViewById(R.id.viewpager);

		// initTabs must run first, because initPages colors tabTitles[0] and selectTab walks
		// tabTitles.
		initTabs();
		initPages();
		
		// The guard stops the same subscriber being registered twice; onDestroy undoes it.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}

	}

	/**
	 * EventBus calls this method on the main thread because of its name. Only LOGIN_SUCCESS
	 * refreshes a page; every other event value is ignored.
	 */
	public void onEventMainThread(LoginStateChangeEvent event) {
		switch (event) {
		case LOGIN_SUCCESS:
			//刷新当前显示的Fragment
			refreshSelectedFragment();
			break;
		default:
			break;
		}
	}
	
	/**
	 * The index-to-field mapping follows the order initPages adds pages (main, 74, 80, 78, 79),
	 * not the numeric order of the names. A null fragment or an index outside 0 to 4 does nothing.
	 */
	private void refreshSelectedFragment(){
		if(this.selectedIndex==0){
			if(this.mainNewsFragment!=null){
				this.mainNewsFragment.refresh();
			}
		}else if(this.selectedIndex==1){
			if(this.newsFragment74!=null){
				this.newsFragment74.refresh();
			}
		}else if(this.selectedIndex==2){
			if(this.newsFragment80!=null){
				this.newsFragment80.refresh();
			}
		}else if(this.selectedIndex==3){
			if(this.newsFragment78!=null){
				this.newsFragment78.refresh();
			}
		}else if(this.selectedIndex==4){
			if(this.newsFragment79!=null){
				this.newsFragment79.refresh();
			}
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
		}
	}

	private void initPages() {
		fragments = new ArrayList<Fragment>();
		findViewById(R.id.new_back_image).setOnClickListener(
				new FinishClickListener(this));


		Intent intent = getIntent();
		String url=intent.getStringExtra("url");
		int type=intent.getIntExtra("type", 0);
		
		
		// A missing or empty url shows a toast and asks the activity to finish.
		if(url==null||url.length()<=0){
			ToastUtil.show2(this, "url为空");
			finish();
		}else{
			if(type==1){
				this.url=url;
			}else if(url.indexOf("http:")<0&&url.indexOf("https:")<0){
				this.url="http://"+url;
			}else{
				this.url=url;
			}
		}
		LogUtil.logCallerMethod(FabaoNewFragmentActivity.class, "url = "+this.url);
		if (fragments == null) {
			fragments = new ArrayList<Fragment>();
		} else {
			fragments.clear();
		}
		
		String mainUrl=this.url;
		// The main page gets its url twice, through setUrl and through the "url" argument set
		// below; the channel pages get the same pair.
		mainNewsFragment = new FabaoNewFragment();
		mainNewsFragment.setUrl(mainUrl);
		Bundle bundle1 = new Bundle();
		bundle1.putString("url", mainUrl);

		newsFragment74 = new FabaoNewFragment();
		newsFragment74.setUrl("http://news.example/newsapi/mobileNews/index.jhtml?channelId=74");
		newsFragment78 = new FabaoNewFragment();
		newsFragment78.setUrl("http://news.example/newsapi/mobileNews/index.jhtml?channelId=78");
		newsFragment79 = new FabaoNewFragment();
		newsFragment79.setUrl("http://news.example/newsapi/mobileNews/index.jhtml?channelId=79");
		newsFragment80 = new FabaoNewFragment();
		newsFragment80.setUrl("http://news.example/newsapi/mobileNews/index.jhtml?channelId=80");


		// Pager order is main, 74, 80, 78, 79. The titles in new_class_name and the indices in
		// refreshSelectedFragment must follow this order.
		fragments.add(mainNewsFragment);
		fragments.add(newsFragment74);
		fragments.add(newsFragment80);
		fragments.add(newsFragment78);
		fragments.add(newsFragment79);

		mainNewsFragment.setArguments(bundle1);
		Bundle bundle2 = new Bundle();
		bundle2.putString("url",
				"http://news.example/newsapi/mobileNews/index.jhtml?channelId=74");

		newsFragment74.setArguments(bundle2);
		Bundle bundle3 = new Bundle();
		bundle3.putString("url",
				"http://news.example/newsapi/mobileNews/index.jhtml?channelId=78");
		
		newsFragment78.setArguments(bundle3);
		Bundle bundle4 = new Bundle();
		bundle4.putString("url",
				"http://news.example/newsapi/mobileNews/index.jhtml?channelId=79");

		newsFragment79.setArguments(bundle4);
		Bundle bundle5 = new Bundle();
		bundle5.putString("url",
				"http://news.example/newsapi/mobileNews/index.jhtml?channelId=80");

		newsFragment80.setArguments(bundle5);

		// Here the adapter's old list and the new list are the same object. updateFragments
		// removes any page fragments still held by the fragment manager, restored ones included,
		// and waits for that, so the pager adds these afresh.
		FabaoPagerAdapter adapter  = new FabaoPagerAdapter(getSupportFragmentManager(), fragments);
		viewPager.setAdapter(adapter);
		adapter.updateFragments(fragments);
		// setCurrentItem(0) on the page that is already current reports no selection. That is why
		// tab 0 is colored by hand below, and the other titles keep their default color until the
		// first selectTab.
		viewPager.setOnPageChangeListener(new MyOnPageChangeListener());
		viewPager.setCurrentItem(0);
		this.tabTitles[0]
				.setTextColor(getResources().getColor(R.color.white));
		
		// The WebView reference and error flag are copied from the selected page. onKeyDown reads
		// them again on each key press.
		FabaoNewFragment f=(FabaoNewFragment) fragments.get(selectedIndex);
		this.currentWebView=f.web_base_WebView;
		this.currentError=f.iserror;

	}

	/**
	 * 主界面标签
	 */
	private void initTabs() {
		String[] sections = getResources().getStringArray(R.array.new_class_name);
		this.tabTitles = new TextView[sections.length];
		for (int i = 0; i < sections.length; i++) {
			RelativeLayout tab = new RelativeLayout(this);
			TextView tv = new TextView(this);
			tv.setText(sections[i]);
			this.tabTitles[i] = tv;

			tv.setTextSize(18f);
			RelativeLayout.LayoutParams relParams = new RelativeLayout.LayoutParams(
					RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
			tv.setGravity(Gravity.CENTER);
			relParams.addRule(RelativeLayout.CENTER_IN_PARENT);
			tab.addView(tv, relParams);
			tabContainer.addView(tab, (int) (screenWidth / tabCount + 0.5f),
					DensityUtil.getInstance(this).dip2px(50));
			tab.setOnClickListener(this);
			tab.setTag(Integer.valueOf(i));
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}

	/**
	 * Moves tabIndicator with zero-length TranslateAnimations; fillAfter keeps it at the end
	 * point. lastIndicatorX is the start of the next animation, so each handler updates it after
	 * animating.
	 */
	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
		@Override
		public void onPageSelected(int position) {
			// Jumps from the last tracked drag position to the selected tab's left edge: position
			// 3 with tabWidth 216 lands at 648.
			Animation animation = new TranslateAnimation(indicatorX, tabWidth
					* position, 0, 0);
			lastIndicatorX = tabWidth * position;

			selectTab(position);
			currentPage = position;

			if (animation != null) {
				animation.setFillAfter(true);
				animation.setDuration(0);
				tabIndicator.startAnimation(animation);
				// Scrolls the strip so the tab left of the selected one sits at the left edge,
				// keeping one neighbour in view.
				tabScroll.smoothScrollTo((currentPage - 1) * tabWidth, 0);
			}

		}

		@Override
		public void onPageScrolled(int position, float positionOffset,
				int positionOffsetPixels) {
			// Follows the finger only while dragging. While settling, onPageSelected and the
			// settle branch place the indicator instead.
			if (!pageScrolling) {
				// Dragging toward the next page: currentPage 1, offset 0.5, tabWidth 216 gives 216
				// + 108 = 324.
				if (currentPage == position) {
					indicatorX = tabWidth * currentPage
							+ (int) (tabWidth * positionOffset);
				}
				// Dragging toward the previous page: currentPage 2, position 1, offset 0.5 gives
				// 432 - 108 = 324.
				if (currentPage == position + 1) {
					indicatorX = tabWidth * currentPage
							- (int) (tabWidth * (1 - positionOffset));
				}
				Animation animation = new TranslateAnimation(lastIndicatorX,
						indicatorX, 0, 0);
				animation.setFillAfter(true);
				animation.setDuration(0);
				tabIndicator.startAnimation(animation);
				tabScroll.invalidate();
				lastIndicatorX = indicatorX;
			}
		}

		@Override
		public void onPageScrollStateChanged(int state) {
			if (state == ViewPager.SCROLL_STATE_DRAGGING) {
				pageScrolling = false;
			}
			if (state == ViewPager.SCROLL_STATE_SETTLING) {
				pageScrolling = true;
				lastIndicatorX = currentPage * tabWidth;
				// The pager is settling back on the page it started from, so no onPageSelected
				// follows. The indicator snaps back to that tab's edge.
				if (viewPager.getCurrentItem() == currentPage) {
					tabIndicator.clearAnimation();
					Animation animation = new TranslateAnimation(indicatorX,
							currentPage * tabWidth, 0, 0);
					animation.setFillAfter(true);
					animation.setDuration(1);
					tabIndicator.startAnimation(animation);
					tabScroll.invalidate();
					indicatorX = (currentPage) * tabWidth;
				}
			}
		}
	}

	/**
	 * The WebView reference and error flag are copies taken when the tab is selected. onKeyDown
	 * takes them again from the fragment on each key press.
	 */
	private void selectTab(int tabIndex) {
		FabaoNewFragment f=(FabaoNewFragment) fragments.get(tabIndex);
		this.currentWebView=f.web_base_WebView;
		this.currentError=f.iserror;
		selectedIndex = tabIndex;
		// The selected title turns white and all others grey. The loop length comes from the
		// string array, not from tabCount.
		for (int i = 0; i < tabTitles.length; i++) {
			if (selectedIndex == i) {
				this.tabTitles[i].setTextColor(getResources().getColor(
						R.color.white));
			} else {
				this.tabTitles[i].setTextColor(getResources().getColor(
						R.color.grey_order_text));
			}
		}

	}
	
	 @Override  
     public boolean onKeyDown(int keyCode, KeyEvent event) {  
		 boolean result=false;
		 FabaoNewFragment selected=(FabaoNewFragment) fragments.get(selectedIndex);
		 this.currentWebView=selected.web_base_WebView;
		 this.currentError=selected.iserror;
		 // iserror is true when the page loaded. When the selected page failed to load, back closes
		 // the activity. Otherwise a first, non-repeated back press walks the WebView history, and
		 // all other keys go to the default handling.
		 if(!this.currentError && keyCode == KeyEvent.KEYCODE_BACK){
				finish();
				result=true;
			}else{
				if(this.currentWebView==null){
					FabaoNewFragment f=(FabaoNewFragment) fragments.get(selectedIndex);
					this.currentWebView=f.web_base_WebView;
					this.currentError=f.iserror;
				}
				if (this.currentWebView.canGoBack()  
					         && keyCode == KeyEvent.KEYCODE_BACK  
					         && event.getRepeatCount() == 0) {
						 this.currentWebView.goBack();
						 result=true;
				} else {  
	             result=super.onKeyDown(keyCode, event);   
			    } 
		}
        return result;
     }  

	@Override
	public void onClick(View v) {
		// The tag set in initTabs is the page index. Moving the pager triggers onPageSelected,
		// which updates the tabs.
		viewPager.setCurrentItem(((Integer) v.getTag()).intValue());
	}

	private ArrayList<Fragment> fragments;
	/**
	 * This fixed count sets the width of every tab and of the indicator, whatever the length of
	 * the title array.
	 */
	private int tabCount = 5;
	private FabaoNewFragment mainNewsFragment;

	/**
	 * 主页适配器
	 */
	private class FabaoPagerAdapter extends FragmentPagerAdapter {

		/**
		 * Kept so updateFragments can run its own removal transaction on the same manager the base
		 * class uses.
		 */
		private FragmentManager fragmentManager;
		private ArrayList<Fragment> fragments;

		public FabaoPagerAdapter(FragmentManager fragmentManager,
				ArrayList<Fragment> fragments) {
			super(fragmentManager);
			this.fragmentManager = fragmentManager;
			this.fragments = fragments;
		}

		@Override
		public int getCount() {
			return fragments.size();
		}

		@Override
		public Fragment getItem(int i) {
			return fragments.get(i);
		}

		@Override
		public int getItemPosition(Object paramObject) {
			// POSITION_NONE makes notifyDataSetChanged destroy and re-create every page, so a
			// replaced list takes effect.
			return POSITION_NONE;
		}

		public void updateFragments(ArrayList<Fragment> aFragments) {

			if (this.fragments != null) {
				FragmentTransaction ft = this.fragmentManager
						.beginTransaction();
				for (int i = 0; i < this.fragments.size(); i++) {
					// FragmentPagerAdapter's tag for page i; a restored page is found by it.
					Fragment f = this.fragmentManager.findFragmentByTag("android:switcher:" + viewPager.getId() + ":" + i);
					if (f != null) {
						ft.remove(f);
					}
				}
				ft.commit();
				// Applies the removals now, before notifyDataSetChanged makes the pager
				// instantiate pages. Otherwise a page could still be found by its tag and reused.
				this.fragmentManager.executePendingTransactions();
			}
			this.fragments = aFragments;
			notifyDataSetChanged();
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			return super.instantiateItem(container, position);
		}
	}

}
