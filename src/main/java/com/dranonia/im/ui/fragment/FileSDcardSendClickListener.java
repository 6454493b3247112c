/*
 * Send button handler for SD card files. A null or empty selection shows a 'select' toast, and a
 * pending file send shows a 'sending' toast. Otherwise every selected document goes into one
 * FileSelectEvent, which is posted on the EventBus.
 */
package com.dranonia.im.ui.fragment;

import android.view.View;

import com.dranonia.fabao.publics.util.ToastUtil;
import com.dranonia.im.fabao.R;
import com.dranonia.im.imservice.connect.FileManager;
import com.dranonia.im.imservice.event.FileSelectEvent;

import java.util.Iterator;

class FileSDcardSendClickListener implements android.view.View.OnClickListener {
    final FileSDcardFragment fileSDcardFragment;

    FileSDcardSendClickListener(FileSDcardFragment filesdcardfragment) {
        fileSDcardFragment = filesdcardfragment;
    }

    @Override
    public void onClick(View view) {
        if (fileSDcardFragment.selectedDocuments == null || fileSDcardFragment.selectedDocuments.size() == 0) {
            ToastUtil.show2(fileSDcardFragment.getActivity(), fileSDcardFragment.getString(R.string.file_select_null));
            return;
        }
        if (!FileManager.getInstance().hasPendingSend()) {
            FileSelectEvent fileselectevent = new FileSelectEvent();
            Object key;
            // Each iteration fetches the next key, and the update clause adds that key's value to
            // the event.
            for (Iterator iterator = fileSDcardFragment.selectedDocuments.keySet().iterator();
                 iterator.hasNext();
                 fileselectevent.addFile(fileSDcardFragment.selectedDocuments.get(key)))
                key = iterator.next();

            // Here the activity is finished before the event is posted; the event object is
            // already complete at that point.
            fileSDcardFragment.activity.finish();
            de.greenrobot.event.EventBus.getDefault().post(fileselectevent);
            return;
        } else {
            ToastUtil.show2(fileSDcardFragment.getActivity(), fileSDcardFragment.getString(R.string.file_sending));
            return;
        }
    }
}
