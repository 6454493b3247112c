package com.dranonia.fabao.home.activity;

import com.dranonia.fabao.publics.util.LogUtil;

/**
 * Posted to the upload handler, so uploadImage runs on that handler's thread.
 */
class DocumentSubmitRunnable implements Runnable {
    final DocumentWritingActivity activity;

    DocumentSubmitRunnable(DocumentWritingActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public void run() {
        LogUtil.warnMessage("DocumentWritingActivity", "上传" + this.activity.pictureCount);
        this.activity.uploadImage();
    }
}
