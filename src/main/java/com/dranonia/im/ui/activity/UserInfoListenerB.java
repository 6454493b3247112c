/*
 * Merges a person's profile response into the activity's userInfo and views, then calls
 * saveUserInfo. The error callback is empty, so on failure the screen keeps what it showed.
 */
package com.dranonia.im.ui.activity;

import android.text.TextUtils;

import com.dranonia.fabao.me.request.UserInfoApi;

/**
 * A person's profile from the web service, shown and stored for the next visit.
 */
class UserInfoListenerB implements UserInfoApi.UserInfoCallback {

    final UserInfoDetailActivity activity;

    UserInfoListenerB(UserInfoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(long updateTime, String nickName, int gender, String image, String area, String selfSign) {
        // The cast keeps only the low 32 bits of the long update time.
        activity.userInfo.setUpdateTime((int) updateTime);
        // The nickname changes only when a non-empty value arrives that differs from the stored
        // one.
        if (!TextUtils.isEmpty(nickName) && !nickName.equals(activity.userInfo.getNickName())) {
            activity.userInfo.setNickName(nickName);
            activity.userNameView.setText(nickName);
        }
        // Gender is rewritten only when it differs; 1 gets one fixed label and any other value
        // gets the other.
        if (activity.userInfo.getGender() != gender) {
            activity.userInfo.setGender(gender);
            activity.personalSexView.setText(gender == 1 ? "男" : "女");
        }
        // The area is always overwritten, even with an empty or null value.
        activity.userInfo.setArea(area);
        activity.personalAreaView.setText(area);
        // The self signature is stored as the description; an empty signature or image keeps the
        // stored one.
        if (!TextUtils.isEmpty(selfSign)) {
            activity.personalSignatureView.setText(selfSign);
            activity.userInfo.setDescription(selfSign);
        }
        if (!TextUtils.isEmpty(image)) {
            activity.userInfo.setAvatar(image);
        }
        // Saving runs after every success, even if only the update time changed.
        activity.saveUserInfo();
    }

    @Override
    public void onError(int error, int status, String msg, String detail) {
    }
}
