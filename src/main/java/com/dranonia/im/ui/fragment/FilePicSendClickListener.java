/*
 * Send button handler for picked images. It rejects an empty selection with a toast and refuses
 * while a file send is pending. Otherwise it copies every selected ImageItem from the adapter's
 * map into a list, resets the count, posts an ImageSelectEvent, returns RESULT_OK and closes the
 * picker.
 */
package com.dranonia.im.ui.fragment;

import android.view.View;

import com.dranonia.fabao.publics.util.LogUtil;
import com.dranonia.fabao.publics.util.ToastUtil;
import com.dranonia.im.fabao.R;
import com.dranonia.im.imservice.connect.FileManager;
import com.dranonia.im.imservice.event.ImageSelectEvent;
import com.dranonia.im.ui.adapter.album.ImageItem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

class FilePicSendClickListener implements android.view.View.OnClickListener {
    final FilePicFragment filePicFragment;

    FilePicSendClickListener(FilePicFragment filepicfragment) {
        filePicFragment = filepicfragment;
    }

    @Override
    public void onClick(View view) {
        LogUtil.info(filePicFragment.logTag, "pic#click send image btn");
        if (FilePicFragment.albumAdapter.getSelectMap().size() <= 0) {
            ToastUtil.show2(filePicFragment.activity, filePicFragment.activity.getResources().getString(R.string.file_select_null));
            return;
        }
        if (!FileManager.getInstance().hasPendingSend()) {
            List arraylist = new ArrayList();
            Integer integer;
            // The add happens in the for header's update clause after each next(), so each key's
            // item is copied once.
            for (Iterator iterator = FilePicFragment.albumAdapter.getSelectMap().keySet().iterator();
                 iterator.hasNext();
                 arraylist.add((ImageItem) FilePicFragment.albumAdapter.getSelectMap().get(integer)))
                integer = (Integer) iterator.next();

            // The counter is reset before the picker closes.
            filePicFragment.updateSelectCount(0);
            de.greenrobot.event.EventBus.getDefault().post(new ImageSelectEvent(arraylist, true));
            // -1 is Activity.RESULT_OK; no result Intent is attached.
            filePicFragment.activity.setResult(-1, null);
            filePicFragment.activity.finish();
            return;
        } else {
            ToastUtil.show2(filePicFragment.getActivity(), filePicFragment.getString(R.string.file_sending));
            return;
        }
    }
}
