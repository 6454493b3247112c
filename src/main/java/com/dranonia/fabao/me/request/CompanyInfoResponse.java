/*
 * Reads the company profile out of a user-info reply and hands its fields to a
 * CompanyInfoCallback. A failed request and malformed data both end in onError.
 */
package com.dranonia.fabao.me.request;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import com.dranonia.net.client.ResponseCallback;

class CompanyInfoResponse extends ResponseCallback<JSONObject> {
    final UserInfoApi owner;
    private final UserInfoApi.CompanyInfoCallback callback;

    CompanyInfoResponse(UserInfoApi owner, Context context, UserInfoApi.CompanyInfoCallback callback) {
        super(context);
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void onData(int i, int i2, String s, JSONObject obj) {
        try {
            // getString and getLong throw JSONException when a key is absent. So any one missing
            // field sends the whole result to onError instead of onSuccess.
            JSONObject userInfo = obj.getJSONObject("userInfo");
            String province = userInfo.getString("userProvince");
            String city = userInfo.getString("userCity");
            String userLocal = province + "-" + city;
            // Length 1 means both parts were empty and only the dash is left: "" + "-" + "" is
            // "-", which becomes "". If only one part is empty, its dash stays, as in "-X".
            if (userLocal.length()==1){
                userLocal="";
            }
            String description = userInfo.getString("userDescription");//用户个人描述
            String name = userInfo.getString("userName");//名称
            String image = userInfo.getString("companyHeadlink");//头像
            long updateTime = userInfo.getLong("updateTime");//更新时间

            callback.onSuccess(updateTime, image, name, userLocal,
                    description);

        } catch (JSONException e) {
            e.printStackTrace();
            callback.onError(i, i2, s, e.getMessage());
        }
    }

    @Override
    public void onText(int i, int i2, String s, String s2) {
        callback.onError(i,i2, s, s2);
    }
}
