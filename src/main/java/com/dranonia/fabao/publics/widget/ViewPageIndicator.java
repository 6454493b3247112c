/*
 * setViewPager ties the row to a pager: it builds one equal-width TextView tab per adapter page
 * and marks the current page. A change of page, whether from a swipe or from a tab tap through
 * TabClickListener, returns through onPageSelected. onPageSelected recolors the tabs and then
 * notifies the outside listener.
 */
package com.dranonia.fabao.publics.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A row of tabs, one per page of a ViewPager, titled by the adapter's page titles. A tap on a tab
 * shows its page; the tab of the page shown is blue. Page changes are passed on to the listener.
 */
public class ViewPageIndicator extends LinearLayout implements ViewPager.OnPageChangeListener {

	private ViewPager viewPager;
	private ViewPager.OnPageChangeListener pageListener;

	public ViewPageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
	}

	/**
	 * The pager must already have its adapter.
	 */
	public void setViewPager(ViewPager pager) {
		viewPager = pager;
		// This takes the pager's single change-listener slot, so other code should register
		// through setOnPageChangeListener below instead.
		pager.setOnPageChangeListener(this);
		// Clearing first lets setViewPager run again, for example after a new adapter, without
		// duplicating tabs.
		removeAllViews();
		PagerAdapter adapter = pager.getAdapter();
		float density = getResources().getDisplayMetrics().density;
		for (int i = 0; i < adapter.getCount(); i++) {
			TextView tab = new TextView(getContext());
			tab.setText(adapter.getPageTitle(i));
			tab.setGravity(Gravity.CENTER);
			tab.setTextSize(15);
			// 10 dp of top and bottom padding in pixels; at density 2 this is 20 px.
			int padding = (int) (10 * density);
			tab.setPadding(0, padding, 0, padding);
			tab.setOnClickListener(new TabClickListener(this, i));
			// A width of 0 with weight 1 gives each tab an equal share of the row.
			addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		}
		markTab(pager.getCurrentItem());
	}

	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		pageListener = listener;
	}

	private void markTab(int position) {
		// Every child is cast to TextView, so only the tabs built by setViewPager may be children.
		for (int i = 0; i < getChildCount(); i++) {
			((TextView) getChildAt(i)).setTextColor(i == position ? Color.rgb(0x1E, 0x88, 0xE5) : Color.rgb(0x33, 0x33, 0x33));
		}
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		if (pageListener != null) {
			pageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
		}
	}

	@Override
	public void onPageSelected(int position) {
		// The tabs are recolored before the outside listener runs, so it already sees the new tab
		// marked.
		markTab(position);
		if (pageListener != null) {
			pageListener.onPageSelected(position);
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
		if (pageListener != null) {
			pageListener.onPageScrollStateChanged(state);
		}
	}

	private static class TabClickListener implements View.OnClickListener {

		private final ViewPageIndicator indicator;
		private final int position;

		TabClickListener(ViewPageIndicator indicator, int position) {
			this.indicator = indicator;
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			// The click itself does not recolor; the pager's onPageSelected does once the page
			// changes.
			indicator.viewPager.setCurrentItem(position);
		}
	}
}
