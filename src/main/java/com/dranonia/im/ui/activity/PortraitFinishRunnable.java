/*
 * When run, installs a DetailPortraitCallback built around this runnable as the finish hook of the
 * given zoomable portrait view.
 */
package com.dranonia.im.ui.activity;

import com.dranonia.im.ui.widget.ZoomableImageView;

class PortraitFinishRunnable implements Runnable
{
	final DetailPortraitActivity activity;

	private final ZoomableImageView portraitView;

	PortraitFinishRunnable(DetailPortraitActivity activity, ZoomableImageView portraitView)
	{
		this.activity = activity;
		this.portraitView = portraitView;
	}

	@Override
	public void run()
	{
		portraitView.setFinishActivity(new DetailPortraitCallback(this));
	}

}
