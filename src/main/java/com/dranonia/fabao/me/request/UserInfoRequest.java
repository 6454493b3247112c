/*
 * Front end to the shared TaskManager. Each call wraps the caller's typed ResponseCallback in a
 * handler that turns the raw result into a JSONObject, a Favorate or a Boolean. The stored context
 * goes with every request.
 */
package com.dranonia.fabao.me.request;

import android.content.Context;

import com.dranonia.fabao.home.entity.Favorate;
import com.dranonia.net.client.ResponseCallback;
import com.dranonia.net.client.TaskManager;

import org.json.JSONObject;

public class UserInfoRequest {
    private TaskManager client;
    private Context context;

    public UserInfoRequest(Context context) {
        this.context = context;
        this.client = TaskManager.getInstance(context);
    }

    public void requestJson(String jsonParam, String method, boolean obstacle, final ResponseCallback<JSONObject> callback) {
        // method names the server call, and obstacle is passed unchanged to executeWebWithDialog.
        client.executeWebWithDialog(method, jsonParam,
                new JsonResponseHandler(this, callback), obstacle, context);
    }

    public void queryFavorite(String json, final ResponseCallback<Favorate> callback) {
        // Both favorite queries use fetchNews with the flag false, and differ only in how the
        // result is decoded.
        client.fetchNews(new FavorateResponseHandler(this, callback), false, context, json);
    }

    public void queryFavoriteState(String json, final ResponseCallback<Boolean> callback) {
        client.fetchNews(new BooleanResponseHandler(this, callback), false, context, json);
    }
}
