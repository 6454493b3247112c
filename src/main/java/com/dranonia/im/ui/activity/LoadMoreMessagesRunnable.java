/*
 * Pull-to-refresh job that adds older messages above the top one shown, then keeps the previously
 * top row in view.
 */
package com.dranonia.im.ui.activity;

import android.widget.ListView;

import com.dranonia.im.DB.entity.MessageEntity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

import java.util.List;

class LoadMoreMessagesRunnable implements Runnable
{
	final MessageActivity activity;

	private final PullToRefreshBase refreshView;

	LoadMoreMessagesRunnable(MessageActivity activity, PullToRefreshBase refreshView)
	{
		this.activity = activity;
		this.refreshView = refreshView;
	}

	@Override
	public void run()
	{
		ListView lv = (ListView) activity.messageListView.getRefreshableView();
		int preCount = lv.getCount();
		MessageEntity entity = activity.msgAdapter.getTopMsgEntity();

		if (entity != null)
		{
			List<MessageEntity> messageList = activity.imService.getMessageManager()
					.loadHistoryMessages(entity, activity.historyTimes);

			if (messageList.size() > 0)
			{
				// historyTimes advances only when a batch comes back.
				activity.historyTimes = activity.historyTimes + 1;
				activity.msgAdapter.loadHistoryList(messageList);
			}
		}

		int afterCount = lv.getCount();

		// Selecting by the number of added rows keeps the old top row in place: 20 rows plus 10
		// loaded selects row 10.
		lv.setSelection(afterCount - preCount);
		// Reached even when nothing loads, so the refresh indicator always stops.
		refreshView.onRefreshComplete();
	}
}
