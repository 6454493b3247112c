/*
 * An item click on the picture grid only asks the shared static album adapter to redraw; the
 * clicked position and view are not used.
 */
package com.dranonia.im.ui.fragment;

import android.view.View;
import android.widget.AdapterView;

class FilePicItemClickListener implements android.widget.AdapterView.OnItemClickListener {
    final FilePicFragment filePicFragment;

    FilePicItemClickListener(FilePicFragment filepicfragment) {
        filePicFragment = filepicfragment;
    }

    @Override
    public void onItemClick(AdapterView adapterview, View view, int i, long l) {
        FilePicFragment.albumAdapter.notifyDataSetChanged();
    }
}
