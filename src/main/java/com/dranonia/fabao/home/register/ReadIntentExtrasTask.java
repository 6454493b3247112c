/*
 * Copies the registration extras from the activity's launch intent into its fields: phone, invite
 * code and user type, which becomes -1 when its extra is absent.
 */
package com.dranonia.fabao.home.register;

class ReadIntentExtrasTask implements Runnable {
    final SetLoginPasswordActivity activity;

    ReadIntentExtrasTask(SetLoginPasswordActivity setLoginPasswordActivity) {
        this.activity = setLoginPasswordActivity;
    }

    @Override
    public void run() {
        activity.intent = activity.getIntent();
        activity.phone = activity.intent.getStringExtra("REGISTER_PHONE");
        activity.inviter = activity.intent.getStringExtra("REGISTER_INVITE_CODE");
        activity.userType = activity.intent.getIntExtra("REGISTER_USERTYPE", -1);
    }
}
