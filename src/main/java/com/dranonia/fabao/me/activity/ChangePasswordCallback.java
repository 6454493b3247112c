/*
 * Runs after a successful password upload. It toasts the server message, records that a password
 * now exists (in MeHelper.existPwd and on the current user), saves that user to the local
 * database, and closes the screen.
 */
package com.dranonia.fabao.me.activity;

import com.dranonia.fabao.me.request.ImageUploader;
import com.dranonia.fabao.me.helper.MeHelper;
import com.dranonia.fabao.publics.util.ToastUtil;
import com.dranonia.im.DB.DbInterface;
import com.dranonia.im.DB.entity.UserEntity;
import com.dranonia.im.manager.UserManager;

import org.json.JSONObject;

class ChangePasswordCallback implements ImageUploader.UploadCallback {
    final MeChangePasswordActivity activity;

    ChangePasswordCallback(MeChangePasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(int cmdId, int resultId, String message, JSONObject formObject) {
        ToastUtil.show2(this.activity, message);
        MeHelper.existPwd = 1;
        UserEntity userEntity = UserManager.getInstance().getCurrentUser();
        // The flag is set on the in-memory entity before updateUserPersonal, so the saved record
        // includes it. A null current user would throw NullPointerException here.
        userEntity.setPasswordFlag("1");
        DbInterface.getInstance().updateUserPersonal(userEntity);
        this.activity.finish();
    }
}
