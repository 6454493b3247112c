/*
 * Page listener for the file selection pager; it acts only when a page is selected and ignores
 * both scroll callbacks.
 */
package com.dranonia.im.ui.activity;

import android.support.v4.view.ViewPager;

class FileSelectPageListener implements ViewPager.OnPageChangeListener {

    final FileSelectSendActivity activity;

    FileSelectPageListener(FileSelectSendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int arg0) {
        // Moves the pager to the index it reports as selected.
        activity.viewPager.setCurrentItem(arg0);
    }
}
