/*
 * Connects the banner ViewPager to FabaoFragment's slide handler and dot indicators. Scroll states
 * pause and resume auto-sliding, and each page selection forwards the position to the handler and
 * moves the highlighted dot.
 */
package com.dranonia.fabao.home.fragment;

import android.os.Message;
import android.support.v4.view.ViewPager;

import com.dranonia.im.fabao.R;

class FabaoPageChangeListener implements ViewPager.OnPageChangeListener {
    final FabaoFragment fragment;

    FabaoPageChangeListener(FabaoFragment owner) {
        super();
        fragment = owner;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // ViewPager states: 0 (idle) schedules message 1 two seconds later, 1 (dragging) sends
        // message 2 at once, and 2 (settling) does nothing.
        switch(state) {
            case 0: {
                fragment.slideHandler.sendEmptyMessageDelayed(1, 2000);
                return;
            }
            case 1: {
                fragment.slideHandler.sendEmptyMessage(2);
                break;
            }
            default: {
                return;
            }
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        fragment.slideHandler.sendMessage(Message.obtain(fragment.slideHandler, 4, position, 0));
        // Positions wrap onto the dots by modulo, e.g. with 3 banners page 7 lights dot 1;
        // pageIndex still holds the previous dot, so that dot is reset before pageIndex is
        // updated.
        int dotIndex = position % fragment.bannerCount;
        fragment.dotViews.get(dotIndex).setBackgroundResource(R.drawable.dot_focused);
        fragment.dotViews.get(fragment.pageIndex).setBackgroundResource(R.drawable.dot_normal);
        fragment.pageIndex = dotIndex;
    }
}
