/*
 * Task posted to the legal advice screen's uploadHandler. Each run logs the selected image count
 * and starts one upload through uploadNextImage, and each successful reply posts it again.
 */
package com.dranonia.fabao.home.activity;

import com.dranonia.fabao.publics.util.LogUtil;

class LegalUploadRunnable implements Runnable {

    final LegalAdviceActivity activity;

    LegalUploadRunnable(LegalAdviceActivity act) {
        activity = act;
    }

    @Override
    public void run() {
        LogUtil.warnMessage("LegalAdviceActivity", "上传" + activity.selectedImageCount);
        activity.uploadNextImage();
    }
}
