/*
 * Background load for the picture picker. It fetches image folders from the album adapter
 * singleton, flattens each folder's image list into imageItems, then signals mainHandler with
 * message 0.
 */
package com.dranonia.im.ui.fragment;

import com.dranonia.im.ui.adapter.album.AlbumFolder;
import com.dranonia.im.ui.adapter.album.AlbumFolderAdapter;

import java.util.ArrayList;
import java.util.List;

class FilePicLoadRunnable implements Runnable {
    final FilePicFragment filePicFragment;

    FilePicLoadRunnable(FilePicFragment filepicfragment) {
        filePicFragment = filepicfragment;
    }

    @Override
    public void run() {
        List list = AlbumFolderAdapter.getInstance(filePicFragment.getActivity()).getImageFolders(true);
        // A fresh list replaces any earlier result, so with no folders imageItems is empty rather
        // than stale.
        filePicFragment.imageItems = new ArrayList();
        if (list.size() > 0) {
            List list1;
            for (int i = 0; i < list.size(); i++) { //把所有图片格式归类到一个List
                list1 = ((AlbumFolder) list.get(i)).imageList;
                filePicFragment.imageItems.addAll(list1);
            }
        }
        // Sent even when no folders were found.
        filePicFragment.mainHandler.sendEmptyMessage(0);
    }
}
