/*
 * Loads the next pay records when the list comes to rest at its last row, or shows a toast when no
 * more remain.
 */
package com.dranonia.fabao.me.activity;

import android.widget.AbsListView;

import com.dranonia.fabao.me.helper.ScoreRecordLoader;
import com.dranonia.fabao.publics.util.ToastUtil;

/**
 * Pay list scroller.
 */
class PayListScrollListener implements AbsListView.OnScrollListener {
	final MePayAndRechargeListActivity activity;
	
	PayListScrollListener(MePayAndRechargeListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
			// 判断滚动到底部
			if (view.getLastVisiblePosition() >= (view.getCount() - 1)
					) {
				// Loading stops once payStartIndex, the total items loaded so far, reaches
				// payPageCount. For example, 20 against 20 shows the toast.
				if (activity.payStartIndex >= activity.payPageCount) {
					ToastUtil.show2(activity, "已显示完");
				} else {
					ScoreRecordLoader loader = new ScoreRecordLoader();
					// The request starts at payStartIndex, and PayListMoreDataCallback appends the
					// results to the existing adapter.
					loader.loadRecords(activity,
							2, activity.payStartIndex,
							0, new PayListMoreDataCallback(this));
				}
			}

		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
	}
}
