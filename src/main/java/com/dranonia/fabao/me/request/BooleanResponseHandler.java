/*
 * Turns a raw result into a Boolean for a ResponseCallback. Code 0 counts as success, and any
 * other code hands the raw text to onText.
 */
package com.dranonia.fabao.me.request;

import com.dranonia.net.client.JsonResponseCallback;
import com.dranonia.net.client.ResponseCallback;

class BooleanResponseHandler extends JsonResponseCallback {
    final UserInfoRequest owner;
    private final ResponseCallback callback;

    BooleanResponseHandler(UserInfoRequest owner, ResponseCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onResult(String str, String msg, int code, int requestId) {
        if (code == 0) {
            // parseBoolean gives true only for "true" in any letter case. Any other text, or null,
            // gives false.
            callback.onData(code, requestId, msg, Boolean.parseBoolean(str));
        } else {
            callback.onText(code, requestId, msg, str);
        }

    }
}
