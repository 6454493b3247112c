/*
 * Adapts a raw result for a ResponseCallback<JSONObject>. Code 0 parses the text for onData, and
 * any other code passes the raw text to onText. UserInfoRequest.requestJson wraps each callback in
 * this class.
 */
package com.dranonia.fabao.me.request;

import com.dranonia.net.client.JsonResponseCallback;
import com.dranonia.net.client.ResponseCallback;

import org.json.JSONException;
import org.json.JSONObject;

class JsonResponseHandler extends JsonResponseCallback {
    final UserInfoRequest owner;
    private final ResponseCallback callback;

    JsonResponseHandler(UserInfoRequest owner, ResponseCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onResult(String str, String msg, int code, int requestId) {
        if (code == 0) {

            JSONObject obj = null;
            try {
                obj = new JSONObject(str);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // If str is not valid JSON, the exception is printed and onData still runs, with obj
            // null.
            callback.onData(code, requestId, msg, obj);
        } else {
            callback.onText(code, requestId, msg, str);
        }
    }
}
