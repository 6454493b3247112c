/*
 * Takes the billPay object from the payment reply and loads its signMsgVal string as a URL in the
 * screen's WebView. Progress markers are logged before and after. If billPay or signMsgVal is
 * missing, getJSONObject or getString throws, the exception is printed and the WebView is left
 * unchanged.
 */
package com.dranonia.fabao.me.activity;

import com.dranonia.fabao.me.request.ImageUploader;
import com.dranonia.fabao.publics.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

class KuaiqianPayCallback implements ImageUploader.UploadCallback {

	final MeKuaiqianPayActivity activity;

	KuaiqianPayCallback(MeKuaiqianPayActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResult(int requestType, int arg1, String arg2, JSONObject res) {
		LogUtil.wtf(res.toString());
		LogUtil.wtf("444444");
		JSONObject billPayJsonObject;
		try {
			billPayJsonObject = res.getJSONObject("billPay");
			if (billPayJsonObject == null) {
				LogUtil.wtf("billPayJsonObject ==null");
			}
			String signMsg = billPayJsonObject.getString("signMsgVal");
			activity.webView.loadUrl(signMsg);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		LogUtil.wtf("1111111111");
	}
}
