/*
 * Reads a lawyer profile out of a user-info reply and passes ten fields to a LawyerInfoCallback. A
 * failed request goes to onError. A JSONException while parsing is only printed, so in that case
 * the callback receives nothing.
 */
package com.dranonia.fabao.me.request;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import com.dranonia.net.client.ResponseCallback;

class LawyerInfoResponse extends ResponseCallback<JSONObject> {
    final UserInfoApi owner;
    private final UserInfoApi.LawyerInfoCallback callback;
    private final Activity activity;

    LawyerInfoResponse(UserInfoApi owner, Context context, UserInfoApi.LawyerInfoCallback callback,
                       Activity activity) {
        super(context);
        this.owner = owner;
        this.callback = callback;
        this.activity=activity;
    }

    @Override
    public void onData(int i, int i2, String s, JSONObject obj) {
        try {
            JSONObject userInfo = obj.getJSONObject("userInfo");
            // If lawyerSkill holds an array such as ["a","b"], optString returns its JSON text.
            // The next step drops the first and last characters and every double quote, which
            // gives a,b. The three-character default keeps only its middle character.
            String skillDes = userInfo.optString("lawyerSkill", "   ");//从业领域
            skillDes = skillDes.substring(1, skillDes.length() - 1)
                    .replaceAll("\"", "");
            String province = userInfo.getString("lawyerProvince");
            String city = userInfo.getString("lawyerCity");
            String distinct = userInfo.getString("lawyerArea");
            String userLocal = province + "-" + city + "-" + distinct;
            // Length 2 means all three parts were empty: "-" + "-" is "--", which becomes "".
            if (userLocal.length()==2){
                userLocal="";
            }
            String name = userInfo.getString("lawyerHeadLink");//头像
            // optInt gives 0 when sex is missing or not a number.
            int sex = userInfo.optInt("sex");//性别
            String lawyerName = userInfo.getString("lawyerName");//律师姓名
            long updateTime = userInfo.getLong("updateTime");//更新时间
            String lawyerOffice = userInfo.getString("lawyerOffice");//律师事务所
            String lawyerCert = userInfo.getString("lawyerCert");//律师证号码
            // Work time is optional and falls back to "". The other string fields use getString,
            // so they are required.
            String optString = userInfo.optString("lawyerWorktime", "");
            String description = userInfo.getString("lawyerDes");//用户个人描述

            callback.onSuccess(updateTime, lawyerName, name, sex,skillDes,
                    userLocal, lawyerOffice,lawyerCert,optString,description);
            Log.e("11111111111111", skillDes +userLocal+
                    userInfo.getString("lawyerOffice")+ userInfo.getString("lawyerCert")+userInfo.getLong("lawyerWorktime") + userInfo.getString("lawyerDes"));

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onText(int i, int i2, String s, String s2) {
        callback.onError(i,i2, s, s2);
    }
}
