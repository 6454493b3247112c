/*
 * Loads more score records once the list comes to rest on its last row. page grows by each reply's
 * newCount and is compared with total; once page reaches total, a toast is shown and no request is
 * made.
 */
package com.dranonia.fabao.me.activity;

import android.widget.AbsListView;

import com.dranonia.fabao.me.helper.ScoreRecordLoader;
import com.dranonia.fabao.publics.util.LogUtil;
import com.dranonia.fabao.publics.util.ToastUtil;

class LawAidScrollListener implements AbsListView.OnScrollListener {

	final MeLawAidScoreActivity activity;

	LawAidScrollListener(MeLawAidScoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Acting only when scrolling settles means that each stop at the bottom triggers one
		// check, not one per scroll frame.
		if (scrollState != AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
			return;
		}
		// The bottom is reached when the last visible position is count minus one; for example, 20
		// items reach it at position 19.
		if (view.getLastVisiblePosition() >= view.getCount() - 1) {
			LogUtil.wtf("startIndex:" + activity.page + ",payPageCount:" + activity.total);
			if (activity.page >= activity.total) {
				ToastUtil.show2(activity, "已显示完");
				return;
			}
			new ScoreRecordLoader().loadRecords(activity, 2, activity.page, 1, new LawAidPageCallback(this));
		}
	}
}
