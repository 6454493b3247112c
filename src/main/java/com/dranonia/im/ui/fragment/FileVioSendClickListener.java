/*
 * Send button handler for chosen videos. A null or empty selection shows a 'select' toast, and a
 * pending file send shows a 'sending' toast. Otherwise all selected videos are packed into one
 * FileSelectEvent, the event is posted on the EventBus, and the picker activity closes.
 */
package com.dranonia.im.ui.fragment;

import android.view.View;

import com.dranonia.fabao.publics.util.ToastUtil;
import com.dranonia.im.fabao.R;
import com.dranonia.im.imservice.connect.FileManager;
import com.dranonia.im.imservice.event.FileSelectEvent;

import java.util.Iterator;

class FileVioSendClickListener implements android.view.View.OnClickListener {
    final FileVioFragment fileVioFragment;

    FileVioSendClickListener(FileVioFragment filevoifragment) {
        fileVioFragment = filevoifragment;
    }

    @Override
    public void onClick(View view) {
        if (fileVioFragment.selectedVideos == null || fileVioFragment.selectedVideos.size() == 0) {
            ToastUtil.show2(fileVioFragment.getActivity(), fileVioFragment.getString(R.string.file_select_null));
            return;
        }
        // Checked before building the event, so nothing is posted while FileManager reports a
        // pending send.
        if (!FileManager.getInstance().hasPendingSend()) {
            FileSelectEvent fileselectevent = new FileSelectEvent();
            Object key;
            // Keys are only used to look up values; each value is added to the event in the for
            // header's update clause.
            for (Iterator iterator = fileVioFragment.selectedVideos.keySet().iterator();
                 iterator.hasNext();
                 fileselectevent.addFile(fileVioFragment.selectedVideos.get(key)))
                key = iterator.next();

            de.greenrobot.event.EventBus.getDefault().post(fileselectevent);
            fileVioFragment.activity.finish();
            return;
        } else {
            ToastUtil.show2(fileVioFragment.getActivity(), fileVioFragment.getString(R.string.file_sending));
            return;
        }
    }
}
