/*
 * Reads one page of records from a response and hands the rows to a
 * ScoreRecordLoader.RecordCallback.
 */
package com.dranonia.fabao.me.helper;

import com.dranonia.fabao.me.request.ImageUploader;
import com.dranonia.fabao.publics.util.DateFormatter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds one map per record, keyed by the key names the owner held when this handler was
 * created.
 */
class RecordResponseHandler implements ImageUploader.UploadCallback {

	private final ScoreRecordLoader.RecordCallback callback;

	final ScoreRecordLoader owner;

	private final String itemsKey;
	private final String titleKey;
	private final String orderKey;
	private final String amountKey;
	private final String timeKey;

	RecordResponseHandler(ScoreRecordLoader scoreRecordLoader, ScoreRecordLoader.RecordCallback recordCallback) {
		this.owner = scoreRecordLoader;
		this.callback = recordCallback;
		this.itemsKey = scoreRecordLoader.itemsKey;
		this.titleKey = scoreRecordLoader.titleKey;
		this.orderKey = scoreRecordLoader.orderKey;
		this.amountKey = scoreRecordLoader.amountKey;
		this.timeKey = scoreRecordLoader.timeKey;
	}

	@Override
	public void onResult(int notifyType, int incrementTotal, final String responseText, JSONObject json) {
		int pageCount;
		int totalAmount;
		try {
			pageCount = json.getInt("pageCount");
			JSONArray records = json.getJSONArray(itemsKey);
			totalAmount = records.length();
			List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
			for (int incrementCurrent = 0; incrementCurrent < records.length(); incrementCurrent++) {
				JSONObject record = records.getJSONObject(incrementCurrent);
				Map<String, Object> map = new HashMap<String, Object>();
				map.put(titleKey, record.getString(titleKey));
				map.put(orderKey, record.getString(orderKey));
				map.put(amountKey, record.getString(amountKey));
				map.put(timeKey, new DateFormatter().format(record.getString(timeKey)));
				list.add(map);
			}
			callback.onRecordsLoaded(list, pageCount, totalAmount);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
