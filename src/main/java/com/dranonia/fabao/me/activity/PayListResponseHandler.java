/*
 * Parses one page of pay or recharge history into rows for a target list. It records the page
 * count on the activity according to pageType: 1 for pay, 0 for recharge. Each payInfo entry
 * becomes a map with display keys. The final callback is then given the number of entries.
 */
package com.dranonia.fabao.me.activity;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.dranonia.fabao.publics.util.DateFormatter;
import com.dranonia.fabao.me.request.ImageUploader;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Pay list response entry handler.
 */
class PayListResponseHandler implements ImageUploader.UploadCallback {
	
	final MePayAndRechargeListActivity activity;
	private final int pageType;
	
	/**
	 * Target list.
	 */
	private final List<Map<String, Object>> list;
	
	/**
	 * Final callback.
	 */
	private final MePayAndRechargeListActivity.LoadCallback callback;
	
	PayListResponseHandler(MePayAndRechargeListActivity activity, int pageType,
			List<Map<String, Object>> list, MePayAndRechargeListActivity.LoadCallback callback) {
		this.activity = activity;
		this.pageType = pageType;
		this.list = list;
		this.callback = callback;
	}

	@Override
	@SuppressLint("SimpleDateFormat")
	public void onResult(int return_type, int return_code, String return_msg,
			JSONObject result) {
		try {
			int pageCount = result.getInt("pageCount");
			// Any pageType other than 0 or 1 leaves both page counts unchanged.
			if (pageType == 1) {
				activity.payPageCount = pageCount;
			}  
			if (pageType == 0) {
				activity.rechargePageCount = pageCount;
			}
			JSONArray payInfo = result.getJSONArray("payInfo");
			// listIndex is set to this page's entry count before parsing and is what the callback
			// receives.
			activity.listIndex = payInfo.length();
			for (int i = 0; i < payInfo.length(); i++) {
				JSONObject jb = payInfo.getJSONObject(i);
				Map<String, Object> item = new HashMap<String, Object>();
				item.put("payDes", jb.getString("payDes")); // type
				item.put("orderSn", jb.getString("orderSn")); // overage
				item.put("payCash", jb.getString("payCash")); // recharge_amount
				// The raw payCashtime string is reformatted by DateFormatter before it is stored
				// under "dates".
				item.put("dates", new DateFormatter().format(
						jb.getString("payCashtime"))); // date
				
				// orderId
				String orderId = jb.optString("payProcessId");
				// Entries without a process id get no "orderId" key, so PayRecordItemClickListener
				// reads null for them and shows a toast.
				if (!TextUtils.isEmpty(orderId)) {
					item.put("orderId", orderId);
				}
				list.add(item);
			}
			// The callback runs only if every entry parsed. A JSONException partway through leaves
			// the earlier rows in the list with no callback.
			callback.onLoaded(activity.listIndex);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
