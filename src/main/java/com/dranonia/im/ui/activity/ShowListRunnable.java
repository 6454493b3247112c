/*
 * Ends the location loading state by hiding its progress bar and showing the map data list in its
 * place.
 */
package com.dranonia.im.ui.activity;

import android.view.View;

class ShowListRunnable implements Runnable
{
	final PositionShareActivity activity;

	ShowListRunnable(PositionShareActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void run()
	{
		activity.locationProgressBar.setVisibility(View.GONE);
		activity.mapDataListView.setVisibility(View.VISIBLE);
	}
}
