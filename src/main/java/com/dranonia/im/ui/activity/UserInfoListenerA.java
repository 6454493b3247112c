package com.dranonia.im.ui.activity;

import android.text.TextUtils;

import com.dranonia.fabao.me.request.UserInfoApi;

class UserInfoListenerA implements UserInfoApi.CompanyInfoCallback {

    final UserInfoDetailActivity activity;

    UserInfoListenerA(UserInfoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(long userId, String userName, String remark, String phone, String selfSign) {
        activity.dismissProgress();

        activity.setDisplayName(remark);
        activity.userDetail.setUserId(userId);
        if (!TextUtils.isEmpty(userName) && !userName.equals(activity.user.getName())) {
            activity.user.setName(userName);
            activity.infoChanged = true;
            activity.userDetail.setName(userName);
            activity.companyNameView.setText(userName);
        }
        if (!activity.userDetail.getPhone().equals(phone) && phone.length() != 0) {
            activity.userDetail.setPhone(phone);
        }
        if (!activity.userDetail.getSignature().equals(selfSign) && !TextUtils.isEmpty(selfSign)) {
            activity.companyIntroView.setText("" + selfSign);
            activity.user.setSignature(selfSign);
            activity.userDetail.setSignature(selfSign);
        }
    }

    @Override
    public void onError(int error, int status, String msg, String detail) {
    }
}
