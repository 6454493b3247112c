/*
 * Sends the title bar's cancel tap to the attendance activity's confirmExit, so leaving goes
 * through that method instead of finishing directly.
 */
package com.dranonia.fabao.home.activity;

import android.view.View;

class LawyerAttendanceBackClickListener implements View.OnClickListener {

    final LawyerAttendanceActivity activity;

    LawyerAttendanceBackClickListener(LawyerAttendanceActivity act) {
        activity = act;
    }

    @Override
    public void onClick(View v) { // 点击标题中的取消
        activity.confirmExit();
    }

}
