/*
 * When the pager settles on a page, its position plus one goes through buildPageInfo into
 * detailInfoView; scroll callbacks are ignored.
 */
package com.dranonia.fabao.home.activity;

import android.support.v4.view.ViewPager;

/**
 * Shows the 1-based number of the page turned to.
 */
class PictureIndexPageListener implements ViewPager.OnPageChangeListener {
	final PictureItemActivity activity;

	PictureIndexPageListener(PictureItemActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageSelected(int position) {
		// Example: the first page, position 0, is shown as 1.
		activity.detailInfoView.setText(activity.buildPageInfo(position + 1));
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}
