/*
 * Send button handler for picked documents. With nothing selected it shows a 'select' toast, and
 * while a file send is pending it shows a 'sending' toast. Otherwise it packs every selected
 * document into one FileSelectEvent, posts the event on the EventBus and closes the picker
 * activity.
 */
package com.dranonia.im.ui.fragment;

import android.view.View;

import com.dranonia.fabao.publics.util.ToastUtil;
import com.dranonia.im.fabao.R;
import com.dranonia.im.imservice.connect.FileManager;
import com.dranonia.im.imservice.event.FileSelectEvent;
import com.dranonia.im.ui.entity.Document;

import java.util.Iterator;

class FileDocumentSendClickListener implements android.view.View.OnClickListener {
    final FileDocumentFragment fileDocumentFragment;

    FileDocumentSendClickListener(FileDocumentFragment filedocumentfragment) {
        fileDocumentFragment = filedocumentfragment;
    }

    @Override
    public void onClick(View view) {
        if (fileDocumentFragment.selectedMap != null && fileDocumentFragment.selectedMap.size() != 0) {
            if (!FileManager.getInstance().hasPendingSend()) {
                FileSelectEvent fileselectevent = new FileSelectEvent();
                String s;
                // The loop body runs in the for header's update clause: each pass takes the next
                // key, then adds that key's Document to the event.
                for (Iterator iterator = fileDocumentFragment.selectedMap.keySet().iterator();
                     iterator.hasNext();
                     fileselectevent.addFile((Document) fileDocumentFragment.selectedMap.get(s)))
                    s = (String) iterator.next();

                // The event is posted before the activity finishes.
                de.greenrobot.event.EventBus.getDefault().post(fileselectevent);
                fileDocumentFragment.activity.finish();
                return;
            }
            ToastUtil.show2(fileDocumentFragment.getActivity(), fileDocumentFragment.getString(R.string.file_sending));
            return;
        } else {
            ToastUtil.show2(fileDocumentFragment.getActivity(), fileDocumentFragment.getString(R.string.file_select_null));
            return;
        }
    }
}
