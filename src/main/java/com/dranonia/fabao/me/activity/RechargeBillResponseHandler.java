/*
 * Opens the recharge payment page. It takes the "signMsgVal" value from the "billPay" object of
 * the reply and starts FabaoNewActivity with it as "url", together with the fixed type 2323 and
 * the phone value given to the constructor.
 */
package com.dranonia.fabao.me.activity;

import android.content.Intent;

import com.dranonia.fabao.home.entity.FabaoNewActivity;
import com.dranonia.fabao.me.request.ImageUploader;
import com.dranonia.fabao.publics.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Recharge bill response.
 */
class RechargeBillResponseHandler implements ImageUploader.UploadCallback{
	final MeRechargeActivity activity;
	private final String phone;
	
	RechargeBillResponseHandler(MeRechargeActivity activity, String phone) {
		this.activity = activity;
		this.phone = phone;
	}

	@Override
	public void onResult(int return_type, int return_code, String return_msg,
			JSONObject result) {
		try {
			JSONObject billPayJsonObject = result
					.getJSONObject("billPay");
			
			if (billPayJsonObject == null) {
				LogUtil.wtf("billPayJsonObject ==null");
			}
			// A missing "billPay" or "signMsgVal" throws, and the exception is only printed, so no
			// screen opens.
			String url = billPayJsonObject.getString("signMsgVal");
			Intent intent = new Intent(activity,
					FabaoNewActivity.class);
			intent.putExtra("url", url);
			intent.putExtra("type", 2323);
			// The phone string from the constructor is passed under the key
			// "et_amount_of_moneyText".
			intent.putExtra("et_amount_of_moneyText",
					phone);
			// false is passed here, so the recharge screen is left open beneath the payment page.
			activity.startActivityAndMaybeFinish(intent,
					false);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
