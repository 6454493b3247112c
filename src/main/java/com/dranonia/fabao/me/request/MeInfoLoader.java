/*
 * Asks the server for the logged-in user's wallet and account summary through the "getMeInfo"
 * method. MeInfoResponse stores the reply and then calls MeInfoCallback.onFinished. A logged-in
 * user must exist before the call.
 */
package com.dranonia.fabao.me.request;

import android.content.Context;

import com.dranonia.im.DB.entity.UserEntity;
import com.dranonia.im.manager.UserManager;

import org.json.JSONException;
import org.json.JSONObject;

public class MeInfoLoader {
    public void loadMeInfo(Context context,  final MeInfoCallback callback) {
        // This same UserEntity is handed to MeInfoResponse, which updates and saves it when the
        // reply arrives.
        final UserEntity userEntity = UserManager.getInstance().getLoginUser();
        short userType = userEntity.getUserType();

        JSONObject obj = new JSONObject();
        // A failing put is only printed. The request is still sent with whatever fields were
        // added.
        try {
            obj.put("userToken", UserManager.getInstance().getUserToken());
            obj.put("userUid", UserManager.getInstance().getLoginUser().getUid());
            obj.put("userType", userType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String jsonParam = obj.toString();// 做网络请求
        UserInfoRequest request = new UserInfoRequest(context);
        request.requestJson(jsonParam,
                "getMeInfo", false, new MeInfoResponse(this, context, userEntity, userType,
                        callback, context));

    }

    public interface MeInfoCallback {
        void onFinished();
    }
}
