/*
 * Merges a company profile response into the activity's userInfo and its views, then calls
 * saveUserInfo. The error callback is empty, so on failure the screen keeps what it showed.
 */
package com.dranonia.im.ui.activity;

import android.text.TextUtils;

import com.dranonia.fabao.me.request.UserInfoApi;

/**
 * A company's profile from the web service, shown and stored for the next visit.
 */
class UserInfoListenerA implements UserInfoApi.CompanyInfoCallback {

    final UserInfoDetailActivity activity;

    UserInfoListenerA(UserInfoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(long updateTime, String companyUrl, String companyName, String area, String description) {
        // The cast keeps only the low 32 bits of the long update time.
        activity.userInfo.setUpdateTime((int) updateTime);
        // The name and the title text change only when a non-empty name arrives that differs from
        // the stored one; the title is recomputed after the name is set.
        if (!TextUtils.isEmpty(companyName) && !companyName.equals(activity.userInfo.getCompanyName())) {
            activity.userInfo.setCompanyName(companyName);
            activity.companyNameView.setText(companyName);
            activity.companyTitleView.setText(activity.getCompanyTitleText());
        }
        // The area is always overwritten, even with an empty or null value.
        activity.userInfo.setArea(area);
        activity.companyAreaView.setText(area);
        // An empty description or avatar URL keeps the stored one.
        if (!TextUtils.isEmpty(description)) {
            activity.companyDescView.setText(description);
            activity.userInfo.setDescription(description);
        }
        if (!TextUtils.isEmpty(companyUrl)) {
            activity.userInfo.setAvatar(companyUrl);
        }
        // Saving runs after every success, even if only the update time changed.
        activity.saveUserInfo();
    }

    @Override
    public void onError(int error, int status, String msg, String detail) {
    }
}
