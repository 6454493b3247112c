/*
 * Requests one page of score or transaction records. loadRecords chooses the request name, filter
 * field and record key names by type. It then sends the request with a RecordResponseHandler,
 * which turns the response into rows and passes them back.
 */
package com.dranonia.fabao.me.helper;

import android.app.Activity;

import com.dranonia.fabao.me.request.ImageUploader;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ScoreRecordLoader {
	private String listKey = "";
	/**
	 * Record key names, package-visible so RecordResponseHandler can copy them.
	 */
	String titleKey = "";
	String orderKey = "";
	String amountKey = "";
	String timeKey = "";
	String itemsKey = "";

	 private final int firstPage = 1;
	 private final int zeroOffset = 0;
	public final int typeScore = 2;
	/**
	 * + binds tighter than <<, so this is (0 + 1 * 2 + 2) << 1 = 8.
	 */
	public final int typeDefault = zeroOffset + firstPage * 2 + 2 << 1;
	public final int maxPage = 99;
	private final int pageSize = 10;

	/**
	 * The key fields set here are copied by the RecordResponseHandler created for this call, so a
	 * later call on the same instance does not change how an earlier response is read.
	 */
	public void loadRecords(Activity activity, int type, int page, int filter, RecordCallback recordCallback) {
		JSONObject postParam = new JSONObject();
		try {
			// The page number is sent as text under startIndex, with 10 records per page.
			postParam.put("startIndex", page + "");
			postParam.put("pageSize", pageSize);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		switch (type) {
		// typeScore is a constant variable, so it can be a case label; every type other than 2
		// takes the transaction branch.
		case typeScore:
			this.listKey = "scoreRecordList";
			try {
				postParam.put("scoreType", filter + "");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			titleKey = "title";
			orderKey = "orderSn";
			amountKey = "scoreJf";
			timeKey = "scoreTime";
			itemsKey = "scoreInfo";
			break;
		default:
			this.listKey = "transactionInfoList";
			try {
				postParam.put("transactionType", filter + "");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			titleKey = "payDes";
			orderKey = "orderSn";
			amountKey = "payCash";
			timeKey = "payCashtime";
			itemsKey = "payInfo";
			break;
		}

		new ImageUploader(activity, postParam, listKey, false, new RecordResponseHandler(this, recordCallback));
	}

	public interface RecordCallback {
		/**
		 * totalAmount is the number of records in the page just loaded.
		 */
		void onRecordsLoaded(List<Map<String, Object>> list, int pageCount, int totalAmount);
	}
}
