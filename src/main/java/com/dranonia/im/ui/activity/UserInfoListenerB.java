package com.dranonia.im.ui.activity;

import android.text.TextUtils;

import com.dranonia.fabao.me.request.UserInfoApi;

class UserInfoListenerB implements UserInfoApi.UserInfoCallback {

    final UserInfoDetailActivity activity;

    UserInfoListenerB(UserInfoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(long userId, String userName, int gender, String remark, String phone, String selfSign) {
        activity.dismissProgress();

        activity.setDisplayName(remark);
        activity.userDetail.setUserId(userId);
        if (!TextUtils.isEmpty(userName) && !userName.equals(activity.user.getName())) {
            activity.user.setName(userName);
            activity.userDetail.setName(userName);
            activity.nameView.setText(userName);
            activity.infoChanged = true;
        }
        if (activity.user.getGender() != gender) {
            activity.user.setGender(gender);
            activity.genderView.setText(gender == 1 ? "" : "");
            activity.infoChanged = true;
        }
        if (!TextUtils.isEmpty(phone) && phone.length() != 0) {
            activity.phoneView.setText(phone);
            activity.userDetail.setPhone(phone);
        }
        if (!TextUtils.isEmpty(selfSign) && !activity.user.getSignature().equals(selfSign)) {
            activity.signatureView.setText("" + selfSign);
            activity.user.setSignature(selfSign);
            activity.userDetail.setSignature(selfSign);
        }
    }

    @Override
    public void onError(int error, int status, String msg, String detail) {
    }
}
