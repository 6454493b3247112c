/*
 * Scroll listener for the message list that keeps the image loader's pause-on-scroll handling and
 * hides the new-message tip once the newest row is reached.
 */
package com.dranonia.im.ui.activity;

import android.view.View;
import android.widget.AbsListView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;

class MessageScrollListener extends PauseOnScrollListener
{
	final MessageActivity activity;

	MessageScrollListener(MessageActivity activity, ImageLoader imageLoader, boolean pauseOnScroll, boolean pauseOnFling)
	{
		super(imageLoader, pauseOnScroll, pauseOnFling);
		this.activity = activity;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState)
	{
		// The parent call stays first so image loading still pauses and resumes with scrolling.
		super.onScrollStateChanged(view, scrollState);
		switch (scrollState)
		{
			case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
			{
				// With 30 rows, stopping with row 29 visible hides the tip.
				if (view.getLastVisiblePosition() == view.getCount() - 1)
				{
					activity.newMessageTipView.setVisibility(View.GONE);
				}
			}
			break;
			default:
				break;
		}
	}
}
