/*
 * ListView base that turns off over-scroll in every constructor, since the one- and two-argument
 * constructors chain into the three-argument one with a null AttributeSet and a default style of
 * 0.
 */
package com.dranonia.fabao.publics.base;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 基础列表自定义控件 需要统一个性化 请在此修改
 */
public class BaseListView extends ListView {

	@SuppressLint("NewApi")
	public BaseListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		/*不加的话就有了滑动到顶部引起阴影*/
		setOverScrollMode(OVER_SCROLL_NEVER);
	}

	public BaseListView(Context context, AttributeSet attrs) {
		this(context,attrs,0);
	}

	public BaseListView(Context context) {
		this(context,null);
	}
}
