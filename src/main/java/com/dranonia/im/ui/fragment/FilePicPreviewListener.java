/*
 * Passes album grid click changes to the fragment by forwarding the adapter's integer to
 * addSelectedSize.
 */
package com.dranonia.im.ui.fragment;

import com.dranonia.im.ui.adapter.album.AlbumGridAdapter2;

class FilePicPreviewListener implements AlbumGridAdapter2.AlbumClickListener {
    final FilePicFragment filePicFragment;

    FilePicPreviewListener(FilePicFragment filepicfragment) {
        filePicFragment = filepicfragment;
    }

    @Override
    public void onChange(int i) {
        filePicFragment.addSelectedSize(i);
    }
}
