/*
 * Loads further places when the user stops scrolling at the last row of the list and the activity
 * still reports more results.
 */
package com.dranonia.im.ui.activity;

import android.widget.AbsListView;

class PositionShareScrollListener implements AbsListView.OnScrollListener
{
	final PositionShareActivity activity;

	PositionShareScrollListener(PositionShareActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState)
	{
		if (scrollState == SCROLL_STATE_IDLE)
		{
			// E.g. with 20 rows, last visible position 19 calls loadMore if hasMore is true.
			if (view.getLastVisiblePosition() == view.getCount() - 1)
			{
				// 加载更多功能的代码
				if (activity.hasMore)
				{
					activity.loadMore();
				}
			}
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
			int totalItemCount)
	{
	}

}
