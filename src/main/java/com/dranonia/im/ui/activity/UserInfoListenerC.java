/*
 * Merges a lawyer profile response into the activity's userInfo and the lawyer views, then calls
 * saveUserInfo. The error callback is empty, so on failure the screen keeps what it showed.
 */
package com.dranonia.im.ui.activity;

import android.text.TextUtils;

import com.dranonia.fabao.me.request.UserInfoApi;

/**
 * A lawyer's profile from the web service, shown and stored for the next visit.
 */
class UserInfoListenerC implements UserInfoApi.LawyerInfoCallback {

    final UserInfoDetailActivity activity;

    UserInfoListenerC(UserInfoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(long updateTime, String userName, String headUrl, int gender, String specialty,
                          String area, String lawFirm, String license, String practiceYears, String signature) {
        // This writes the separate lawyer update time; the cast keeps only the low 32 bits of the
        // long value.
        activity.userInfo.setLawyerUpdateTime((int) updateTime);
        // The name changes only when a non-empty value arrives that differs from the stored
        // nickname.
        if (!TextUtils.isEmpty(userName) && !userName.equals(activity.userInfo.getNickName())) {
            activity.userInfo.setNickName(userName);
            activity.lawyerNameView.setText(userName);
        }
        // Gender is rewritten only when it differs; 1 gets one fixed label and any other value
        // gets the other.
        if (activity.userInfo.getGender() != gender) {
            activity.lawSexView.setText(gender == 1 ? "男" : "女");
            activity.userInfo.setGender(gender);
        }
        // Specialty, area and practice years are always overwritten. Specialty and practice years
        // are stored first because the activity's text methods build the shown text from userInfo.
        activity.userInfo.setSpecialty(specialty);
        activity.lawSpecialtyView.setText(activity.getSpecialtyText());
        activity.userInfo.setArea(area);
        activity.lawAreaView.setText(area);
        // The law firm, license, signature and avatar keep their stored values when the response
        // leaves them empty.
        if (!TextUtils.isEmpty(lawFirm)) {
            activity.userInfo.setLawFirm(lawFirm);
            activity.lawFirmsView.setText(lawFirm);
        }
        if (!TextUtils.isEmpty(license)) {
            activity.userInfo.setLicense(license);
            activity.lawLicenseView.setText(license);
        }
        activity.userInfo.setPracticeYears(practiceYears);
        activity.lawyerPracticeTimeView.setText(activity.getPracticeYearsText());
        if (!TextUtils.isEmpty(signature)) {
            // The signature is stored in the description field.
            activity.userInfo.setDescription(signature);
            activity.lawyerDescView.setText(signature);
        }
        if (!TextUtils.isEmpty(headUrl)) {
            activity.userInfo.setAvatar(headUrl);
        }
        // Saving runs after every success, even if nothing but the times changed.
        activity.saveUserInfo();
    }

    @Override
    public void onError(int error, int status, String msg, String detail) {
    }
}
