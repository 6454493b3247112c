/*
 * Decodes a favorites result into a Favorate object with Gson when the code is 0. Any other code
 * passes the raw text to the callback's onText.
 */
package com.dranonia.fabao.me.request;

import com.dranonia.fabao.home.entity.Favorate;
import com.dranonia.net.client.JsonResponseCallback;
import com.dranonia.net.client.ResponseCallback;
import com.google.gson.Gson;

class FavorateResponseHandler extends JsonResponseCallback {
    final UserInfoRequest owner;
    private final ResponseCallback callback;

    FavorateResponseHandler(UserInfoRequest owner, ResponseCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onResult(String str, String msg, int code, int requestId) {
        if (code == 0) {
            Gson gson = new Gson();
            // A new Gson is built for each response. JSON fields that Favorate does not declare
            // are ignored by Gson's default settings.
            Favorate favorate = gson.fromJson(str, Favorate.class);
            callback.onData(code, requestId, msg, favorate);
        } else {
            callback.onText(code, requestId, msg, str);
        }

    }
}
