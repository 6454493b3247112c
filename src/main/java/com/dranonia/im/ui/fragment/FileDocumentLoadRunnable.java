/*
 * Background work for the document list: it queries the documents, groups them in the fragment,
 * then messages loadHandler so the UI updates run on that handler's thread.
 */
package com.dranonia.im.ui.fragment;

import com.dranonia.im.ui.entity.Document;

import java.util.List;

class FileDocumentLoadRunnable implements Runnable {
    final FileDocumentFragment fileDocumentFragment;

    FileDocumentLoadRunnable(FileDocumentFragment filedocumentfragment) {
        fileDocumentFragment = filedocumentfragment;
    }

    @Override
    public void run() {
        List<Document> list = fileDocumentFragment.queryDocuments();
        fileDocumentFragment.groupDocuments(list);
        // Sent last, so the handler only sees fully grouped data.
        fileDocumentFragment.loadHandler.sendEmptyMessage(0);
    }
}
