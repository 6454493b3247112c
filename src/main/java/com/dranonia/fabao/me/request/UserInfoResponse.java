/*
 * Reads a personal user's profile out of a user-info reply and hands nickname, sex, head image,
 * location and description to a UserInfoCallback. A failed request and a parse error both reach
 * onError.
 */
package com.dranonia.fabao.me.request;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import com.dranonia.net.client.ResponseCallback;

class UserInfoResponse extends ResponseCallback<JSONObject> {
    final UserInfoApi owner;
    private final UserInfoApi.UserInfoCallback callback;

    UserInfoResponse(UserInfoApi owner, Context context, UserInfoApi.UserInfoCallback callback) {
        super(context);
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onData(int i, int i2, String s, JSONObject obj) {
        // Any missing required field throws JSONException. The exception is printed and reported
        // through onError.
        try {
            JSONObject userInfo = obj.getJSONObject("userInfo");
            String province = userInfo.getString("userProvince");
            String city = userInfo.getString("userCity");
            String userLocal = province + "-" + city;
            // Length 1 means province and city were both empty: "" + "-" + "" is "-", which is
            // replaced by "". One empty part keeps its dash, as in "-X".
            if (userLocal.length()==1){
                userLocal="";
            }

            String description = userInfo.getString("userDescription");//用户个人描述
            String image = userInfo.getString("userHeadlink");//头像
            // Sex is optional and optInt gives 0 when it is missing, while the fields read with
            // getString and getLong are required.
            int sex = userInfo.optInt("sex");//性别
            String nickName = userInfo.getString("nickName");//昵称
            long updateTime = userInfo.getLong("updateTime");//更新时间

            callback.onSuccess(updateTime, nickName, sex, image, userLocal, description);

        } catch (JSONException e) {
            e.printStackTrace();
            // The exception text takes the place of the response body in onError.
            callback.onError(i, i2, s, e.getMessage());
        }
    }

    @Override
    public void onText(int i, int i2, String s, String s2) {
        callback.onError(i,i2, s, s2);
    }
}
