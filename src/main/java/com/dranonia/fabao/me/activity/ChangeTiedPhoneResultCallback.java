/*
 * Handles the reply to a bound-phone change. Every data reply is stored on the activity and its
 * message toasted. Only the startFrom 1 flow also shows a confirm dialog and writes the new phone
 * number to the current user in the local database. Text replies are only toasted.
 */
package com.dranonia.fabao.me.activity;

import android.content.Context;

import com.dranonia.fabao.me.fragment.MyDialogFragment;
import com.dranonia.fabao.publics.util.ToastUtil;
import com.dranonia.im.DB.DbInterface;
import com.dranonia.im.DB.entity.UserEntity;
import com.dranonia.im.manager.UserManager;
import com.dranonia.net.client.ResponseCallback;

import org.json.JSONObject;

class ChangeTiedPhoneResultCallback extends ResponseCallback<JSONObject> {
    final MeChangeTiedPhone activity;

    ChangeTiedPhoneResultCallback(MeChangeTiedPhone activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onData(int cmdId, int resultId, String message, JSONObject result) {
        // pendingParams is overwritten on every data reply, whatever the value of startFrom.
        this.activity.pendingParams = result;
        ToastUtil.show2(this.activity, message);
        String toastString;
        UserEntity userEntity;
        if (this.activity.startFrom == 1) {
            toastString = "修改绑定手机成功";
            // The database update runs right after the dialog is shown, without waiting for the
            // user to press confirm. The number saved is the activity's phoneNumber field, not a
            // value taken from the reply.
            new MyDialogFragment(1, toastString, new ChangeTiedPhoneDialogCallback(this)).show(this.activity.getSupportFragmentManager(), "showDialog");
            userEntity = UserManager.getInstance().getCurrentUser();
            userEntity.setPhone(this.activity.phoneNumber);
            DbInterface.getInstance().updateUserPersonal(userEntity);
        }
    }

    @Override
    public void onText(int what, int arg1, String message, String whole) {
        ToastUtil.show2(this.activity, message);
    }
}
