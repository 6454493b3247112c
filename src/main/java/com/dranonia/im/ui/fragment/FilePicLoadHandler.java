/*
 * Handler bound to an explicitly given Looper. On any message it builds the picture views and then
 * the adapter on that looper's thread.
 */
package com.dranonia.im.ui.fragment;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

class FilePicLoadHandler extends Handler {
    final FilePicFragment filePicFragment;

    FilePicLoadHandler(FilePicFragment filepicfragment, Looper looper) {
        super(looper);
        this.filePicFragment = filepicfragment;
    }

    @Override
    public void handleMessage(Message message) {
        filePicFragment.initViews();
        filePicFragment.setupAdapter();
    }
}
