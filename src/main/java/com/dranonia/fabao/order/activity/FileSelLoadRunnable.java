/*
 * Loads the picker's documents in the background: it queries them, lets the activity sort them
 * into categories, and then posts message 0 to the activity's handler.
 */
package com.dranonia.fabao.order.activity;

import com.dranonia.im.ui.entity.Document;

import java.util.List;

class FileSelLoadRunnable implements Runnable {

    /**
     * An outer reference will be kept inside this class.
     */
    final FileSelDocumentActivity activity;

    FileSelLoadRunnable(FileSelDocumentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        List<Document> docs = activity.queryDocuments();
        activity.classifyDocuments(docs);

        // The message is sent only after classifyDocuments returns, so whatever handles it sees
        // the finished categories.
        activity.handler.sendEmptyMessage(0);
    }

}
