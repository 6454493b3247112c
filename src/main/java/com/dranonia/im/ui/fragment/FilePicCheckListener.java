/*
 * Forwards checkbox selection callbacks from the album grid adapter to the fragment, passing the
 * adapter's reported value to updateSelectCount.
 */
package com.dranonia.im.ui.fragment;

import com.dranonia.im.ui.adapter.album.AlbumGridAdapter2;

class FilePicCheckListener implements AlbumGridAdapter2.AlbumCheckListener {
    final FilePicFragment filePicFragment;

    FilePicCheckListener(FilePicFragment filepicfragment) {
        filePicFragment = filepicfragment;
    }

    @Override
    public void onSelect(int i) {
        filePicFragment.updateSelectCount(i);
    }
}
