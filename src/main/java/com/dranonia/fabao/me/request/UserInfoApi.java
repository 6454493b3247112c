/*
 * Fetches profile data for three kinds of account: a personal user, a company and a lawyer. Each
 * method builds the same request body: the user's parameters, the target uid as guestUid, the
 * caller's updateTime and optType "4". It sends this body to the server method named by
 * userInfoType, with the flag set to true. The methods differ only in the response class, which
 * reads the matching fields and calls the matching callback interface.
 */
package com.dranonia.fabao.me.request;

import android.app.Activity;

import com.dranonia.fabao.me.helper.MeHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfoApi {
    /**
     * Not final, so assigning it changes the server method for all three requests.
     */
    public String userInfoType = "userInfo";
    public final String optType = "4";

    public interface UserInfoCallback {
        void onSuccess(long updateTime, String nickName, int sex,
                       String image, String userLocal, String userDescription);

        void onError(int requestTag, int code, String msg, String response);
    }

    public interface CompanyInfoCallback {
        void onSuccess(long updateTime, String companyUrl,
                       String companyName,  String local,
                       String description);

        void onError(int requestTag,int code, String msg, String response);
    }
    /**
     * local arrives with its parts joined by dashes, or as "" when all were empty, and
     * lawyerWorkTime may be "".
     */
    public interface LawyerInfoCallback {
        void onSuccess(long updateTime, String lawyerName,String headUrl,
                       int sex, String lawyerSkill,
                       String local, String lawyerOffice,String lawyerCert,
                       String lawyerWorkTime,String description);

        void onError(int requestTag,int code, String msg, String response);
    }

    /**
     * updateObj is sent as guestUid, the uid whose profile is wanted. updateTime is passed through
     * unchanged.
     */
    public void updateUserInfo(Activity context, String updateObj, long
            updateTime, final UserInfoCallback callback) {
        JSONObject obj = new JSONObject();
        MeHelper.appendUserParams(obj, false);
        // A failing put is only printed, and the request is sent anyway with the fields added so
        // far.
        try {
            obj.put("guestUid", updateObj);//更新对象的uid
            obj.put("updateTime", updateTime);//更新时间
            obj.put("optType", optType);//更新类型
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // 做网络请求
        UserInfoRequest request = new UserInfoRequest(context);
        request.requestJson(obj.toString(),
                userInfoType, true, new UserInfoResponse(this, context, callback));


    }

    public void updateCompanyInfo(Activity context, String updateObj, long updateTime, final CompanyInfoCallback callback) {
        JSONObject obj = new JSONObject();
        MeHelper.appendUserParams(obj, false);
        try {
            obj.put("guestUid", updateObj);//更新对象的uid
            obj.put("updateTime", updateTime);//更新时间
            obj.put("optType", optType);//更新类型
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // 做网络请求
        UserInfoRequest request = new UserInfoRequest(context);
        request.requestJson(obj.toString(),
                userInfoType, true, new CompanyInfoResponse(this, context, callback));
    }

    public void updateLawyerInfo(Activity context, String updateObj, long updateTime, final LawyerInfoCallback callback) {
        JSONObject obj = new JSONObject();
        MeHelper.appendUserParams(obj, false);
        try {
            obj.put("guestUid", updateObj);//更新对象的uid
            obj.put("updateTime", updateTime);//更新时间
            obj.put("optType", optType);//更新类型
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // 做网络请求
        UserInfoRequest request = new UserInfoRequest(context);
        // context is passed twice: as the Context for the base class and as the Activity that
        // LawyerInfoResponse keeps.
        request.requestJson(obj.toString(),
                userInfoType, true, new LawyerInfoResponse(this, context, callback,context));
    }
}
