/*
 * Ends the search loading state by hiding the search progress bar and showing the search result
 * list in its place.
 */
package com.dranonia.im.ui.activity;

import android.view.View;

class ShowEmptyViewRunnable implements Runnable
{
	final PositionShareActivity activity;

	ShowEmptyViewRunnable(PositionShareActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void run()
	{
		activity.searchProgressBar.setVisibility(View.GONE);
		activity.searchDataListView.setVisibility(View.VISIBLE);
	}
}
