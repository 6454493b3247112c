/*
 * Service connection callback for the picture picker that copies the IM service from the helper
 * into the fragment once the connection is made.
 */
package com.dranonia.im.ui.fragment;

import com.dranonia.im.imservice.support.EventRegistrar;

class FilePicConnectListener extends EventRegistrar {
    final FilePicFragment filePicFragment;

    FilePicConnectListener(FilePicFragment filepicfragment) {
        filePicFragment = filepicfragment;
    }

    @Override
    public void onIMServiceConnected() {
        filePicFragment.imService = filePicFragment.imServiceHelper.getIMService();
        // A null service after a reported connection is treated as fatal and throws, so later code
        // can rely on imService being set.
        if (filePicFragment.imService == null) {
            throw new RuntimeException("#connect imservice success,but is null");
        } else {
            return;
        }
    }

    @Override
    public void onIMServiceDisconnected() {
    }
}
