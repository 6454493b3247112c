package com.dranonia.im.ui.activity;

import android.text.TextUtils;

import com.dranonia.fabao.me.request.UserInfoApi;

class UserInfoListenerC implements UserInfoApi.LawyerInfoCallback {

    final UserInfoDetailActivity activity;

    UserInfoListenerC(UserInfoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(long userId, String userName, String remark, int gender, String address, String phone, String license, String company, String qualification, String signature) {
        activity.dismissProgress();

        activity.setDisplayName(remark);
        activity.userDetail.setUserId(userId);
        if (!activity.user.getName().equals(userName) && userName.length() != 0) {
            activity.user.setName(userName);
            activity.lawyerNameView.setText(userName);
            activity.userDetail.setName(userName);
            activity.infoChanged = true;
        }
        if (activity.user.getGender() != gender) {
            activity.lawyerGenderView.setText(gender == 1 ? "" : "");
            activity.user.setGender(gender);
            activity.infoChanged = true;
        }
        if(!TextUtils.isEmpty(address)) {
            String formatAddr = activity.formatAddress(address);
            if(!activity.userDetail.getAddress().equals(formatAddr)) {
                activity.userDetail.setAddress(formatAddr);
                activity.addressView.setText(formatAddr);
            }
        }
        if(!TextUtils.isEmpty(phone)) {
            activity.userDetail.setPhone(phone);
            activity.introView.setText(phone);
        }
        if(!TextUtils.isEmpty(company)) {
            activity.companyView.setText(company);
            activity.userDetail.setCompany(company);
        }
        if (!TextUtils.isEmpty(signature) && !activity.user.getSignature().equals(signature)) {
            activity.user.setSignature(signature);
            activity.lawyerSignatureView.setText("" + signature);
            activity.userDetail.setSignature(signature);
        }
        if(!TextUtils.isEmpty(license)) {
            activity.userDetail.setLicense(license);
            activity.licenseView.setText(license);
        }
        if(!TextUtils.isEmpty(qualification)) {
            activity.userDetail.setQualification(qualification);
            activity.qualificationView.setText("" + qualification + "");
        }
    }

    @Override
    public void onError(int error, int status, String msg, String detail) {
    }
}
