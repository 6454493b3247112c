/*
 * Forwards each count change reported by the album grid adapter to
 * ImageGridActivity.addSelectedSize.
 */
package com.dranonia.im.ui.activity;

import com.dranonia.im.ui.adapter.album.AlbumGridAdapter2;

class ImageGridChangeListener implements AlbumGridAdapter2.AlbumClickListener {

    final ImageGridActivity activity;

    ImageGridChangeListener(ImageGridActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChange(int count) {
        activity.addSelectedSize(count);
    }
}
