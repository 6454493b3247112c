/*
 * Main screen with a drag-out side menu and three tabs (home, orders, me), each a fragment created
 * on first use and afterwards only shown or hidden. showTab keeps currentTab, the fragment array
 * and the selected tab views in step. Two dot flags, set from outside, decide together whether the
 * order dot shows. The order tab's user-type views are refreshed when that tab opens and on every
 * login state event. AppState.appStarted is true from onCreate until onDestroy.
 */
package com.dranonia.fabao.home.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bluemor.reddotface.view.DragLayout;
import com.dranonia.fabao.home.fragment.FabaoFragment;
import com.dranonia.fabao.home.fragment.FabaoOrderFragment;
import com.dranonia.fabao.home.widget.BaseLinearLayout;
import com.dranonia.fabao.me.fragment.MeFragment;
import com.dranonia.fabao.publics.base.BaseFragmentActivity;
import com.dranonia.im.fabao.R;
import com.dranonia.im.imservice.event.LoginStateChangeEvent;
import com.dranonia.net.app.AppState;

import de.greenrobot.event.EventBus;

/**
 * 法宝主界面：左侧菜单，首页、订单、我的三个页签
 */
public class MainActivity_Fabao extends BaseFragmentActivity implements View.OnClickListener {

	private DragLayout dragLayout;
	/**
	 * Index 0 is home, 1 orders and 2 me; an entry stays null until its tab is first shown or
	 * found again after a restore.
	 */
	private final Fragment[] tabFragments = new Fragment[3];
	private TextView[] tabViews;
	private ImageView orderDotView;
	/**
	 * -1 means no tab is shown yet, so the first showTab has nothing to hide.
	 */
	private int currentTab = -1;
	private boolean grabOrderDot;
	private boolean orderDot;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_fabao);
		AppState.appStarted = true;
		dragLayout = (DragLayout) findViewById(R.id.dl);
		((BaseLinearLayout) findViewById(R.id.main_content)).setDragLayout(dragLayout);
		orderDotView = (ImageView) findViewById(R.id.main_order_dot);
		tabViews = new TextView[] { (TextView) findViewById(R.id.main_tab_home),
				(TextView) findViewById(R.id.main_tab_order), (TextView) findViewById(R.id.main_tab_me) };
		for (TextView tab : tabViews) {
			tab.setOnClickListener(this);
		}
		// After a restore, the fragment manager already holds the fragments under the tags "tab0"
		// to "tab2"; they are picked up and hidden so only the tab chosen next is visible.
		if (savedInstanceState != null) {
			FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
			for (int i = 0; i < tabFragments.length; i++) {
				tabFragments[i] = getSupportFragmentManager().findFragmentByTag("tab" + i);
				if (tabFragments[i] != null) {
					transaction.hide(tabFragments[i]);
				}
			}
			transaction.commit();
		}
		// With currentTab still -1, this always shows the home tab, creating it unless it was
		// restored.
		showTab(0);
		EventBus.getDefault().register(this);
	}

	@Override
	public void onClick(View v) {
		for (int i = 0; i < tabViews.length; i++) {
			if (tabViews[i] == v) {
				showTab(i);
			}
		}
	}

	private void showTab(int index) {
		// Tapping the current tab again does nothing, which also avoids an empty transaction.
		if (index == currentTab) {
			return;
		}
		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		if (currentTab >= 0) {
			transaction.hide(tabFragments[currentTab]);
		}
		if (tabFragments[index] == null) {
			tabFragments[index] = index == 0 ? new FabaoFragment() : index == 1 ? new FabaoOrderFragment() : new MeFragment();
			// The tag must match the "tab" + i lookup in onCreate, or restored fragments would be
			// created a second time.
			transaction.add(R.id.main_fragment_container, tabFragments[index], "tab" + index);
		} else {
			transaction.show(tabFragments[index]);
		}
		transaction.commit();
		if (index == 1) {
			// Runs after the transaction, so a lawyer's order counts are fetched into the tab's views.
			scheduleUiRefresh();
		}
		currentTab = index;
		for (int i = 0; i < tabViews.length; i++) {
			tabViews[i].setSelected(i == index);
		}
	}

	public DragLayout getDragLayout() {
		return dragLayout;
	}

	/** 新订单可抢 */
	public void setGrabOrderDot(boolean show) {
		grabOrderDot = show;
		refreshActionBar();
	}

	/** 我的订单有新动态 */
	public void setOrderDot(boolean show) {
		orderDot = show;
		refreshActionBar();
	}

	public void refreshActionBar() {
		// The dot shows while either flag is set and hides only when both are off.
		orderDotView.setVisibility(grabOrderDot || orderDot ? View.VISIBLE : View.GONE);
	}

	/** Order counts and user-type views of the order tab are refreshed on the main thread. */
	public void scheduleUiRefresh() {
		// Posting to the decor view runs the refresh on the main thread after work already queued
		// there.
		getWindow().getDecorView().post(new Runnable() {
			@Override
			public void run() {
				refreshOrderTab();
			}
		});
	}

	private void refreshOrderTab() {
		FabaoOrderFragment orderFragment = (FabaoOrderFragment) tabFragments[1];
		// The tab may not be created yet, or its view not inflated, so both are checked before
		// touching its views.
		if (orderFragment != null && orderFragment.getView() != null) {
			orderFragment.updateUserTypeViews(true);
		}
	}

	public void onEventMainThread(LoginStateChangeEvent event) {
		refreshOrderTab();
	}

	@Override
	public void onBackPressed() {
		// Back first closes an open side menu; only a closed menu lets back leave the screen.
		if (dragLayout.getStatus() != DragLayout.Status.Close) {
			dragLayout.close();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	protected void onDestroy() {
		EventBus.getDefault().unregister(this);
		AppState.appStarted = false;
		super.onDestroy();
	}
}
