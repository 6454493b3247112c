/*
 * Runs after a verification code request succeeds. It greys out the get-code button and makes it
 * unclickable, starts the countdown, and records in lastRequestedPhone the trimmed number the code
 * was requested for.
 */
package com.dranonia.fabao.me.activity;

import com.dranonia.fabao.me.request.ImageUploader;
import com.dranonia.im.fabao.R;

import org.json.JSONObject;

class ChangeTiedPhoneVerifiedCallback implements ImageUploader.UploadCallback {
    final MeChangeTiedPhone activity;

    ChangeTiedPhoneVerifiedCallback(MeChangeTiedPhone activity) {
        this.activity = activity;
    }

    @SuppressWarnings("deprecation")
	@Override
    public void onResult(int actionId, int flag, String toastString, JSONObject result) {
        // Resources.getDrawable(int) is deprecated on newer APIs, which is why the warning is
        // suppressed.
        this.activity.getCodeButton.setBackground(this.activity.getResources().getDrawable(R.drawable.loginlaunchbutton_pressed));
        this.activity.getCodeButton.setClickable(false);
        this.activity.startCountdown();
        this.activity.lastRequestedPhone = this.activity.phoneInput.getText().toString().trim();
    }
}
