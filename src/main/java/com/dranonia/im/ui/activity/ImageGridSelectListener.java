/*
 * Passes the selection count reported by the album grid adapter on to
 * ImageGridActivity.setSelectCount.
 */
package com.dranonia.im.ui.activity;

import com.dranonia.im.ui.adapter.album.AlbumGridAdapter2;

class ImageGridSelectListener implements AlbumGridAdapter2.AlbumCheckListener {

    final ImageGridActivity activity;

    ImageGridSelectListener(ImageGridActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSelect(int count) {
        activity.setSelectCount(count);
    }

}
