/*
 * Reads the version-check reply and gives the caller the update URL only when the server marks an
 * update with versionCheck "1"; otherwise onData gets null. Non-zero requestCodes pass the raw
 * response to onText.
 */
package com.dranonia.order.api;

import com.dranonia.fabao.publics.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

class VersionCheckCallback extends com.dranonia.net.client.JsonResponseCallback {

    final OrderApi api;


    private final com.dranonia.net.client.ResponseCallback callback;

    VersionCheckCallback(OrderApi call, com.dranonia.net.client.ResponseCallback callback ) {
        this.api = call;

        this.callback = callback;
    }

    @Override
    public void onResult(String response, String msg, int requestCode, int errorCode) {
        if (requestCode== 0){
            // Example: a version object with versionCheck "1" and versionUrl u gives u, while
            // versionCheck "0" or no versionCheck gives null.
            String versionUrl = "";
            String versionCheck = "";

            JSONObject json;
            try {
                json = new JSONObject(response);
                // The version value is read as text and parsed again as an object; a missing
                // version key throws and falls to the catch, leaving both values empty.
                JSONObject jsonVersion = new JSONObject(json.getString("version"));
                if(!jsonVersion.isNull("versionUrl")){
                    versionUrl = jsonVersion.getString("versionUrl");
                }

                if(!jsonVersion.isNull("versionCheck")){
                    versionCheck = jsonVersion.getString("versionCheck");
                }
            } catch (JSONException e) {
                // After a parse error versionCheck is still empty, so the caller gets onData with
                // null rather than an error.
                LogUtil.validateNotEmpty("LawyerBizImpl",
                    "检查版本解析出错" + response);
            }
            // versionCheck 为 "1" 时才返回更新地址
            callback.onData(requestCode,errorCode,msg,versionCheck.equals("1") ? versionUrl : null);
        }else {
            callback.onText(requestCode,errorCode,msg,response);
        }
    }
}
