/*
 * Loads the next recharge records when the list comes to rest at its last row, or shows a toast
 * when no more remain.
 */
package com.dranonia.fabao.me.activity;

import android.widget.AbsListView;

import com.dranonia.fabao.me.helper.ScoreRecordLoader;
import com.dranonia.fabao.publics.util.ToastUtil;

/**
 * Recharge list scroller.
 */
class RechargeListScrollListener implements AbsListView.OnScrollListener {
	final MePayAndRechargeListActivity activity;
	
	RechargeListScrollListener(MePayAndRechargeListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Both the idle state and a last visible row at or beyond the final index are needed, so a
		// fling that ends earlier in the list loads nothing.
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
				&& view.getLastVisiblePosition() >= (view.getCount() - 1)) {
			// rechargeStartIndex counts the items loaded so far; once it reaches
			// rechargePageCount, only the toast is shown.
			if (activity.rechargeStartIndex >= activity.rechargePageCount) {
				ToastUtil.show2(activity, "已显示完");
			} else {
				ScoreRecordLoader loader = new ScoreRecordLoader();
				
				// Display more.
				loader.loadRecords(activity,
						2, activity.rechargeStartIndex,
						2, new RechargeListMoreDataCallback(this));
			}
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}
}
