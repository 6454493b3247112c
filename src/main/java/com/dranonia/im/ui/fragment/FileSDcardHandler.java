/*
 * Completes the SD card document load on the handler's thread. On any message it refreshes the
 * empty view, builds the adapter and turns off the loading indicator.
 */
package com.dranonia.im.ui.fragment;

import android.os.Handler;
import android.os.Message;

class FileSDcardHandler extends Handler {
    final FileSDcardFragment fileSDcardFragment;

    FileSDcardHandler(FileSDcardFragment filesdcardfragment) {
        fileSDcardFragment = filesdcardfragment;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        fileSDcardFragment.updateEmptyView();
        fileSDcardFragment.setupAdapter();
        fileSDcardFragment.setLoading(false);
    }
}
