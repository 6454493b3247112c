/*
 * Shows four order lists in a ViewPager under a strip of tappable titles with a sliding indicator,
 * and copies the selected tab's title into the header. Each page is a GrabOrderFragment whose
 * orderType argument picks its list. onCreate calls setGrabOrderDot(false) on MainActivity_Fabao
 * if it is open and cancels the grab-order notification. It then builds the views and opens the
 * page named by the orderIndex extra. Resumes after the first one refresh the lists when
 * AppState.state is 1 or 2.
 */
package com.dranonia.fabao.home.activity;

import com.dranonia.fabao.publics.base.AppActivityManager;
import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dranonia.net.app.AppState;
import com.dranonia.fabao.home.fragment.GrabOrderFragment;
import com.dranonia.fabao.order.notify.OrderNotifier;
import com.dranonia.fabao.publics.base.BaseFragmentActivity;
import com.dranonia.im.application.IMApplication;
import com.dranonia.im.util.DensityUtil;
import com.dranonia.im.fabao.R;
import com.dranonia.im.imservice.connect.OrderPushManager;

import java.util.ArrayList;

public class GrabOrderActivity extends BaseFragmentActivity implements
		View.OnClickListener {

	private ViewPager viewPager;
	private int pageIndex;
	private boolean pageScrolling;
	private int screenWidth;
	private int tabWidth, indicatorX, lastIndicatorX;
	
	private TextView titleView;
	
	private TextView[] tabViews;
	
	private String[] tabTitles;
	
	int selectedIndex;
	
	private boolean resumed=false;

	GrabOrderFragment orderFragment4;

	GrabOrderFragment orderFragment1;

	GrabOrderFragment orderFragment2;

	GrabOrderFragment orderFragment3;
	
	@SuppressLint("HandlerLeak")
	Handler handler = new GrabOrderHandler(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.grad_order_select_send);
		MainActivity_Fabao m = AppActivityManager.getInstance().getActivity(MainActivity_Fabao.class);
		if(m!=null){
			m.setGrabOrderDot(false);
		}
		OrderNotifier.getInstance().cancelNotification(OrderPushManager.grabOrderNotifyId, IMApplication.getContext());

		// The first onResume comes straight after onCreate, so this flag makes it skip the
		// refresh.
		this.resumed=false;
		initViews();
		// The orderIndex extra picks the start page, defaulting to 0. Moving to any page other
		// than 0 fires onPageSelected, which updates tabs, title and indicator.
		this.selectedIndex = getIntent().getIntExtra("orderIndex", 0);
		this.viewPager.setCurrentItem(this.selectedIndex);

	} 
	
	@Override
	protected void onResume() {
		super.onResume(); 
		// When state is 1 or 2 on a later resume, the lists refresh and state becomes 3. The next
		// resume then does nothing until something sets 1 or 2 again.
		if(this.resumed){
			if(AppState.state == 2 || AppState.state == 1){
				this.refreshOrderList();
				AppState.state = 3;
			}
		}else{
			this.resumed=true;
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy(); 
	}

	public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
		@Override
		public void onPageSelected(int position) {
			Animation animation = new TranslateAnimation(indicatorX, tabWidth
					* position, 0, 0);
			lastIndicatorX = tabWidth * position;

			selectTab(position);
			// The header shows the page's tab title, so order_class_name needs an entry for each
			// of the four pages.
			titleView.setText(tabTitles[position]);
			pageIndex = position;

			if (animation != null) {
				animation.setFillAfter(true);
				animation.setDuration(0);
				tabIndicator.startAnimation(animation);
				// Keeps the tab left of the selected one at the strip's left edge, so one
				// neighbour stays visible.
				tabScroll.smoothScrollTo((pageIndex - 1) * tabWidth, 0);
			}

		}

		@Override
		public void onPageScrolled(int position, float positionOffset,
				int positionOffsetPixels) {
			if (!pageScrolling) {
				// Same tracking as a drag forward: pageIndex 1, offset 0.25, tabWidth 270 gives
				// 270 + 67 = 337.
				if (pageIndex == position) {
					indicatorX = tabWidth * pageIndex
							+ (int) (tabWidth * positionOffset);
				}
				if (pageIndex == position + 1) {
					indicatorX = tabWidth * pageIndex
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
			} else if (state == ViewPager.SCROLL_STATE_SETTLING) {
				pageScrolling = true;
				lastIndicatorX = pageIndex * tabWidth;
				// Settling back on the starting page gives no onPageSelected, so the indicator is
				// snapped here.
				if (viewPager.getCurrentItem() == pageIndex) {
					tabIndicator.clearAnimation();
					Animation animation = new TranslateAnimation(indicatorX,
							pageIndex * tabWidth, 0, 0);
					animation.setFillAfter(true);
					animation.setDuration(1);
					tabIndicator.startAnimation(animation);
					tabScroll.invalidate();
					indicatorX = (pageIndex) * tabWidth;
				} 
			}
		}
	}
	
	public void refreshOrderList(){
		// Posts rather than running directly; the runnable runs later from the handler's queue.
		handler.post(new SendMessageRunnable(this)); 
	}

	private void initViews() {
		viewPager = (ViewPager) findViewById(R.id.viewpager);
		// 设置TitleView
		titleView = (TextView) findViewById(R.id.chart_title);
		// This is the header until the first onPageSelected replaces it with a tab title.
		titleView.setText(getString(R.string.order_legal_consultation));

		this.tabScroll = (HorizontalScrollView) findViewById(R.id.hsv_view);

		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenWidth = dm.widthPixels;
		tabScroll = (HorizontalScrollView) findViewById(R.id.hsv_view);
		tabContainer = (LinearLayout) findViewById(R.id.hsv_content);
		tabIndicator = (ImageView) findViewById(R.id.img1_tab);
		// Integer division comes first, so 1080 px over 4 tabs gives 270; the 0.5f changes
		// nothing.
		tabWidth = (int) (screenWidth / tabCount + 0.5f);
		tabIndicator.getLayoutParams().width = tabWidth;
		
		// The header's save control stays in the layout but hidden, keeping the title where it is.
		findViewById(R.id.chart_save).setVisibility(View.INVISIBLE);
		findViewById(R.id.iv_goback).setOnClickListener(new CloseClickListener(this));

		orderFragment3 = new GrabOrderFragment();
		Bundle args3 = new Bundle();
		args3.putString("orderType", "3");
		// Page index 2 holds orderFragment3, so "showd" is set only when the activity opens on
		// that page.
		if(getIntent().getIntExtra("orderIndex", 0)==2){
			args3.putInt("showd", 3);
		}
		orderFragment3.setArguments(args3);

		orderFragment1 = new GrabOrderFragment();
		Bundle args1 = new Bundle();
		args1.putString("orderType", "1");
		orderFragment1.setArguments(args1);

		orderFragment4 = new GrabOrderFragment();
		Bundle args4 = new Bundle();
		args4.putString("orderType", "4");
		orderFragment4.setArguments(args4);
		 
		orderFragment2 = new GrabOrderFragment();
		Bundle args2 = new Bundle();
		args2.putString("orderType", "2");
		orderFragment2.setArguments(args2);
		 

		if (fragments == null) {
			fragments = new ArrayList<Fragment>();
		} else {
			fragments.clear();
		}

		// Page order is types 1, 4, 3, 2. Titles in order_class_name and the orderIndex extra
		// refer to these positions.
		fragments.add(this.orderFragment1);
		fragments.add(this.orderFragment4);
		fragments.add(this.orderFragment3);
		fragments.add(this.orderFragment2);
		
		// Must run before selectTab, which walks tabViews, and before any page selection.
		initTabs();

		OrderPagerAdapter adapter  = new OrderPagerAdapter(getSupportFragmentManager(), fragments);
		viewPager.setAdapter(adapter);
		// Passing the same list: only fragments the manager has already added are removed.
		// Fragments just created here are not added yet.
		adapter.updateFragments(fragments);
		viewPager.setOnPageChangeListener(new MyOnPageChangeListener());
		viewPager.setCurrentItem(0);
		
		
		// setCurrentItem(0) on the current page reports no selection, so the tabs are colored
		// here: black for page 0, grey for the rest.
		selectTab(0);
		
	}

	/**
	 * 主界面标签
	 */
	private void initTabs() {
		tabTitles = getResources().getStringArray(R.array.order_class_name);
		tabViews = new TextView[tabTitles.length];
		for (int i = 0; i < tabTitles.length; i++) {
			RelativeLayout tab = new RelativeLayout(this);
			TextView tv = new TextView(this);
			tv.setText(tabTitles[i]);
			tabViews[i] = tv;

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

	private void selectTab(int tabIndex) {
		selectedIndex = tabIndex;
		for (int i = 0; i < tabViews.length; i++) {
			if (selectedIndex == i) {
				tabViews[i].setTextColor(getResources().getColor(
						R.color.black_order_text));
			} else {
				tabViews[i].setTextColor(getResources().getColor(
						R.color.grey_order_text));
			}
		} 

	}
	
	private ArrayList<Fragment> fragments;
	private HorizontalScrollView tabScroll;
	private LinearLayout tabContainer;
	private ImageView tabIndicator; 
	/**
	 * This fixed count sets tab and indicator width, separate from the title array's length.
	 */
	private int tabCount = 4;
	
	@Override
	public void onClick(View v) {
		// Each tab's tag is its page index, set in initTabs.
		viewPager.setCurrentItem(((Integer) v.getTag()).intValue());
	}
	
	private class OrderPagerAdapter extends FragmentPagerAdapter {
		
		private FragmentManager fragmentManager; 
		private ArrayList<Fragment> fragments;

		public OrderPagerAdapter(FragmentManager fragmentManager,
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
			// POSITION_NONE makes notifyDataSetChanged rebuild every page from the current list.
			return POSITION_NONE;
		}

		public void updateFragments(ArrayList<Fragment> aFragments) {
			 
			if (this.fragments != null) {
				FragmentTransaction ft = this.fragmentManager.beginTransaction();
				// Walks the old list, not the fragment manager, so only fragments this adapter was
				// given can be removed.
				for (Fragment f : this.fragments) {
					// A fragment the manager never added cannot be removed (support-v4 throws).
					if (f.isAdded()) {
						ft.remove(f);
					}
				}
				ft.commit();
				// Applies the removals before notifyDataSetChanged asks the pager for new pages.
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
