/*
 * A ListView measured tall enough to show all of its rows inside a scrolling parent.
 */
package com.dranonia.fabao.home.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 解决了在scrollView 上嵌套了ListView后只能看到ListView的一行
 */
public class ListViewInScrollView extends ListView {


    public ListViewInScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec){
        // Integer.MAX_VALUE >> 2 is the largest size the spec's size bits hold beside its two mode
        // bits.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

}
