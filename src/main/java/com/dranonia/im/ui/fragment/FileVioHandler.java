/*
 * Finishes the video list load on the handler's thread. Any message refreshes the empty view, sets
 * up the adapter and clears the loading state.
 */
package com.dranonia.im.ui.fragment;

import android.os.Handler;
import android.os.Message;

class FileVioHandler extends Handler {
    final FileVioFragment fileVioFragment;

    FileVioHandler(FileVioFragment filevoifragment) {
        fileVioFragment = filevoifragment;
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        fileVioFragment.updateEmptyView();
        fileVioFragment.setupAdapter();
        fileVioFragment.setLoading(false);
    }
}
