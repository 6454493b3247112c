/*
 * Finishes the document load on the handler's thread. On any message it shows the categories,
 * builds the adapter and clears the loading state, ignoring the message contents.
 */
package com.dranonia.im.ui.fragment;

import android.os.Handler;
import android.os.Message;

class FileDocumentHandler extends android.os.Handler {
    final FileDocumentFragment fileDocumentFragment;

    FileDocumentHandler(FileDocumentFragment fileDocumentFragment1) {
        fileDocumentFragment = fileDocumentFragment1;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        fileDocumentFragment.showCategories();
        fileDocumentFragment.initAdapter();
        fileDocumentFragment.setLoadingState(false);
    }
}
