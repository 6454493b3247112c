/*
 * Posted to the activity's background handler, it starts one image upload through uploadImage; the
 * upload callback posts it again after each success until the last image.
 */
package com.dranonia.fabao.home.activity;

import com.dranonia.fabao.publics.util.LogUtil;

class LawyerUploadRunnable implements Runnable {

    final LawyerAttendanceActivity activity;

    LawyerUploadRunnable(LawyerAttendanceActivity act) {
        activity = act;
    }


    @Override
    public void run() {
        LogUtil.warnMessage("LawyerAttendanceActivity", "上传" + activity.selectedCount);
        activity.uploadImage();
    }
}
