/*
 * Pauses image loading in the shared album adapter while the grid is moving and resumes it when
 * scrolling stops, which reduces work during scrolls.
 */
package com.dranonia.im.ui.fragment;

import android.widget.AbsListView;

class FilePicScrollListener implements android.widget.AbsListView.OnScrollListener {
    final FilePicFragment filePicFragment;

    FilePicScrollListener(FilePicFragment filepicfragment) {
        filePicFragment = filepicfragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView abslistview, int i) {
        switch (i) {
            // 0 is SCROLL_STATE_IDLE; 1 (touch scroll) and 2 (fling) both pause loading.
            case 0:
                FilePicFragment.albumAdapter.resumeLoading();
                break;
            case 1:
                FilePicFragment.albumAdapter.pauseLoading();
                break;
            case 2:
                FilePicFragment.albumAdapter.pauseLoading();
                break;
        }
    }

    @Override
    public void onScroll(AbsListView abslistview, int i, int j, int k) {
    }
}
