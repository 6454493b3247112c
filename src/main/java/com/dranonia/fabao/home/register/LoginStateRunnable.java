/*
 * Reacts to a login state change for the set-password activity: it first closes any visible
 * progress dialog, then shows a toast on failure and on success routes by the logged-in user's
 * type. Types 2 and 3 go to the lawyer authentication screen with a start-origin extra. Other
 * types go to the main screen, started only when the activity manager does not already hold one,
 * and this activity is then finished.
 */
package com.dranonia.fabao.home.register;

import android.content.Intent;

import com.dranonia.fabao.home.activity.MainActivity_Fabao;
import com.dranonia.fabao.me.activity.MeLawyerAnthenticateActivity;
import com.dranonia.fabao.publics.base.AppActivityManager;
import com.dranonia.fabao.publics.util.LogUtil;
import com.dranonia.fabao.publics.util.ToastUtil;
import com.dranonia.im.fabao.R;
import com.dranonia.im.manager.UserManager;
import com.dranonia.im.imservice.event.LoginStateChangeEvent;

class LoginStateRunnable implements Runnable {
    final SetLoginPasswordActivity activity;
    private final LoginStateChangeEvent event;

    LoginStateRunnable(SetLoginPasswordActivity setLoginPasswordActivity, LoginStateChangeEvent event) {
        this.activity = setLoginPasswordActivity;
        this.event = event;
    }

    @Override
    public void run() {
        LogUtil.wtf("dddd"+event.toString());
        // Checking isShowing avoids dismissing a dialog that was never shown or is already closed.
        if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
            activity.progressDialog.dismiss();
        }

        // LOGIN_SUCCESS opens the next screen, LOGIN_FAILED tells the user. Any other event only
        // closes the dialog.
        switch (event) {
            case LOGIN_FAILED:
                ToastUtil.show2(activity, activity.getString(R.string.login_failed));
                break;
            case LOGIN_SUCCESS:
                // The type comes from the user held by UserManager, not from the activity's
                // userType field.
                short userType = UserManager.getInstance().getLoginUser().getUserType();
                if (userType == 2 || userType == 3) {
                    Intent intent = new Intent(activity, MeLawyerAnthenticateActivity.class);
                    intent.putExtra("whereStartFrom", 199);
                    activity.startActivityToBase(intent, true);
                } else {

                        AppActivityManager appActivityManager = AppActivityManager.getInstance();
                        // Reusing an existing main screen avoids starting a second one; either way
                        // this activity finishes.
                        if (appActivityManager.getActivity(MainActivity_Fabao.class) == null) {
                            Intent intent = new Intent(activity, MainActivity_Fabao.class);
                            activity.startActivity(intent);
                        }
                        activity.isOne(true);
                        activity.finish();

                }
                break;
        }
    }
}
