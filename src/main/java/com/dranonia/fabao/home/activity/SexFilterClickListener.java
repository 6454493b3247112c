/*
 * Handles taps on the three sex options, on either the icon or the label. It stores the choice as
 * pictureCount 0, 1 or 2, with its text in unusedText, and then redraws the icons so that only the
 * one at that index shows as selected.
 */
package com.dranonia.fabao.home.activity;

import android.view.View;

import com.dranonia.im.fabao.R;

class SexFilterClickListener implements View.OnClickListener {
    final LawyerAttendanceActivity activity;

    SexFilterClickListener(LawyerAttendanceActivity act) {
        activity = act;
    }

    // 性别选着点击监听时间
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_sex_nlimited:
            case R.id.tv_sex_nlimited:
                activity.pictureCount = 0;
                activity.unusedText = "不限";
                break;
            case R.id.iv_sex_man:
            case R.id.tv_sex_man:
                activity.pictureCount = 1;
                activity.unusedText = "男";
                break;
            case R.id.iv_sex_woman:
            case R.id.tv_sex_woman:
                activity.pictureCount = 2;
                activity.unusedText = "女";
                break;
            // A view that matches no case keeps the previous choice but still triggers the redraw.
            default:
                break;
        }
        // pictureCount is the index into sexImages: tapping the male label sets 1, so sexImages[1]
        // gets selected_btn and every other icon gets unselected_btn.
        for (int i = 0; i < activity.sexImages.length; i++) {
            activity.sexImages[i].setImageResource(R.drawable.unselected_btn);
            if (i == activity.pictureCount) { // 根据选项更新x图标
                activity.sexImages[i].setImageResource(R.drawable.selected_btn);
            }
        }
    }

}
