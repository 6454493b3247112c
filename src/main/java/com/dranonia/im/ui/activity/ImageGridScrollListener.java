/*
 * Scroll listener that pauses image loading in the shared grid adapter while the grid moves and
 * resumes it when the grid stops.
 */
package com.dranonia.im.ui.activity;

import android.widget.AbsListView;

class ImageGridScrollListener implements AbsListView.OnScrollListener {

    final ImageGridActivity activity;

    ImageGridScrollListener(ImageGridActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScroll(AbsListView paramAbsListView, int paramInt1,
                         int paramInt2, int paramInt3) {
    }

    @Override
    public void onScrollStateChanged(AbsListView paramAbsListView,
                                     int paramInt) {
        switch (paramInt) {
            // Both touch scrolling and flinging pause loading, and only a return to idle resumes
            // it, so loads run while the grid is still.
            case SCROLL_STATE_TOUCH_SCROLL:
                ImageGridActivity.gridAdapter.pauseLoading();
                break;
            case SCROLL_STATE_IDLE:
                ImageGridActivity.gridAdapter.resumeLoading();
                break;
            case SCROLL_STATE_FLING:
                ImageGridActivity.gridAdapter.pauseLoading();
                break;
        }
    }
}
