/*
 * Receives the first page of score records for the pay tab. It hides the empty view when pageCount
 * is nonzero, advances payStartIndex, stores payPageCount, appends the records and builds a fresh
 * adapter that maps title, orderSn, scoreTime and scoreJf to the row views.
 */
package com.dranonia.fabao.me.activity;

import android.view.View;
import android.widget.SimpleAdapter;

import com.dranonia.fabao.me.helper.ScoreRecordLoader;
import com.dranonia.im.fabao.R;

import java.util.List;
import java.util.Map;

/**
 * Pay list.
 */
class PayListDataCallback implements ScoreRecordLoader.RecordCallback {
	final MePayAndRechargeListActivity activity;
	
	PayListDataCallback(MePayAndRechargeListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRecordsLoaded(List<Map<String, Object>> records,
			int pageCount, int listIndex) {
		if (pageCount != 0) {
			activity.findViewById(R.id.pay_no_data_layout).setVisibility(View.GONE);
		}
		// PayListScrollListener compares payStartIndex with payPageCount to decide whether to
		// request more.
		activity.payStartIndex += listIndex;
		activity.payPageCount = pageCount;
		activity.payRecords.addAll(records);
		// A new adapter replaces any earlier one; later pages go through PayListMoreDataCallback,
		// which notifies this instance instead.
		activity.payAdapter = new SimpleAdapter(activity, activity.payRecords,
				R.layout.me_pay_and_recharge_list_item, new String[] {
				"title", "orderSn", "scoreTime", "scoreJf" }, new int[] { R.id.type,
				R.id.overage, R.id.date, R.id.recharge_amount });
		activity.payListView.setAdapter(activity.payAdapter);
	}

}
