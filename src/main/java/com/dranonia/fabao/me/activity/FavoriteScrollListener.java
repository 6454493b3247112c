/*
 * Loads the next page of favorites when the list comes to rest at its last row, or shows an "all
 * shown" toast once the loaded pages cover the total.
 */
package com.dranonia.fabao.me.activity;

import android.widget.AbsListView;

import com.dranonia.fabao.publics.util.ToastUtil;

class FavoriteScrollListener implements AbsListView.OnScrollListener {
	final MeFavoriteActivity activity;

	FavoriteScrollListener(final MeFavoriteActivity activity1) {
		super();
		activity = activity1;
	}

	@Override
	public void onScroll(final AbsListView arg0, final int arg1,
			final int arg2, final int arg3) {
	}

	@Override
	public void onScrollStateChanged(final AbsListView view,
			final int scrollState) {
		if (scrollState == SCROLL_STATE_IDLE
				&& view.getLastVisiblePosition() >= view
						.getCount() - 1) {
			// Pages are taken as 10 items each. With page 2 and a total of 20, 20 >= 20 shows the
			// toast. With a total of 25, page becomes 3 and loadFavorites runs.
			if (activity.page * 10 >= activity.favorate.total) {
				ToastUtil
						.show2(activity, "已显示完");
			} else {
				activity.page++;
				activity.loadFavorites();
			}
		}
	}
}
