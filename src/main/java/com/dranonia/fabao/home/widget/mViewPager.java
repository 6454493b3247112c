/*
 * A ViewPager with no added behavior; both constructors pass straight to the superclass.
 */
package com.dranonia.fabao.home.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class mViewPager extends ViewPager {

	
	public mViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);

	}

	public mViewPager(Context context) {
		super(context);

	}
}
