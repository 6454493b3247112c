/*
 * Reads the service from the activity's loginStateListener rather than receiving it, so that
 * listener must exist before the connection callback arrives; disconnection leaves imService
 * unchanged.
 */
package com.dranonia.fabao.home.register;

import com.dranonia.fabao.publics.util.LogUtil;
import com.dranonia.im.imservice.support.EventRegistrar;

// Hands the IM service to the activity once the connection is up.
class LoginServiceListener extends EventRegistrar {
    final SetLoginPasswordActivity activity;

    LoginServiceListener(SetLoginPasswordActivity setLoginPasswordActivity) {
        super();
        this.activity = setLoginPasswordActivity;
    }

    @Override
    public void onIMServiceConnected() {
        LogUtil.verbose("login#onIMServiceConnected");
        activity.imService = activity.loginStateListener.getIMService();
    }

    @Override
    public void onIMServiceDisconnected() {

    }
}
