/*
 * Loads more invitees when the list comes to rest at its last row, using the count of records
 * already held as the next start index. The start index goes into the activity's shared params
 * before loadInvitees(2) runs.
 */
package com.dranonia.fabao.me.activity;

import android.widget.AbsListView;

import com.dranonia.fabao.publics.util.LogUtil;
import com.dranonia.fabao.publics.util.ToastUtil;

import org.json.JSONException;

class InvitScrollListener implements AbsListView.OnScrollListener {
	final MeInvitActivity activity;

	InvitScrollListener(MeInvitActivity activity1) {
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
				&& view.getLastVisiblePosition() == view
						.getCount() - 1) {
			// The next start index is the number of records already loaded. For example, with 20
			// records and a total of 45, startIndex is 20 and loading continues. With 45 records
			// it stops with a toast.
			activity.startIndex = activity.records.size();
			LogUtil.wtf("startIndex:"
					+ activity.startIndex + ",totalCount:"
					+ activity.total);
			if (activity.startIndex >= activity.total) {
				ToastUtil.show2(activity, "已显示完");
				LogUtil.wtf("进入2222222222");
			} else {
				// A JSONException here is only printed, and loading still runs with whatever
				// params holds.
				try {
					activity.params
							.put("startIndex",
									activity.startIndex);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				LogUtil.wtf("进入333333333");
				activity.loadInvitees(2);
			}
		}
	}
}
