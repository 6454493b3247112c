/*
 * Gives pull-to-refresh scroll and list views the same loading indicator. Both overloads load the
 * drawable, size it from a 29 dp margin and set it on the view's loading layout proxy.
 */
package com.dranonia.fabao.me.bankcard;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;

import com.dranonia.im.fabao.R;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.handmark.pulltorefresh.library.PullToRefreshScrollView;

public class PullRefreshStyler {
	private Context context;
	public PullRefreshStyler(Context context){
		this.context = context;
	}
	public void applyStyle(PullToRefreshScrollView scrollView){
		Drawable mDrawable = context.getResources().getDrawable(R.drawable.pull_to_refresh_indicator);
		// Converts 29 dp to pixels for the screen density; at density 2.0 this gives 58 px.
		int leftRightMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,29, context.getResources().getDisplayMetrics());
		// Left and right are both 0 and top equals bottom, so the bounds are empty and placed at
		// the margin's height.
		mDrawable.setBounds(new Rect(0, leftRightMargin, 0, leftRightMargin));
		scrollView.getLoadingLayoutProxy().setLoadingDrawable(mDrawable);
	}
	public void applyStyle(PullToRefreshListView listView){
		Drawable mDrawable = context.getResources().getDrawable(R.drawable.pull_to_refresh_indicator);
		int leftRightMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,29, context.getResources().getDisplayMetrics());
		mDrawable.setBounds(new Rect(0, leftRightMargin, 0, leftRightMargin));
		listView.getLoadingLayoutProxy().setLoadingDrawable(mDrawable);
	}
}
