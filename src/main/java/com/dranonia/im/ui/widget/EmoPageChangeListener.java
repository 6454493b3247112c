/*
 * Keeps the grid's page indicator in step with the ViewPager by passing each newly selected page
 * index to setCurDot. The scroll callbacks do nothing.
 */
package com.dranonia.im.ui.widget;

import android.support.v4.view.ViewPager;

class EmoPageChangeListener implements ViewPager.OnPageChangeListener {

    final YayaEmoGridView emoGridView;

    EmoPageChangeListener(YayaEmoGridView emoGridView) {
        this.emoGridView = emoGridView;
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int arg0) {
        emoGridView.setCurDot(arg0);
    }
}
