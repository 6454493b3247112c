/*
 * Receives the first page of score records for the recharge tab. It hides the recharge empty view
 * when pageCount is nonzero, advances rechargeStartIndex, stores rechargePageCount and appends the
 * records. It then attaches a fresh adapter.
 */
package com.dranonia.fabao.me.activity;

import android.view.View;
import android.widget.SimpleAdapter;

import com.dranonia.fabao.me.helper.ScoreRecordLoader;
import com.dranonia.im.fabao.R;

import java.util.List;
import java.util.Map;

/**
 * Recharge list.
 */
class RechargeListDataCallback implements ScoreRecordLoader.RecordCallback {
	final MePayAndRechargeListActivity activity;
	
	RechargeListDataCallback(MePayAndRechargeListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRecordsLoaded(List<Map<String, Object>> records,
			int pageCount, int listIndex) {
		if (pageCount != 0) {
			activity.findViewById(R.id.recharge_no_data_layout).setVisibility(View.GONE);
		}
		// rechargeStartIndex and rechargePageCount together decide in RechargeListScrollListener
		// whether more pages are requested.
		activity.rechargeStartIndex += listIndex;
		activity.rechargePageCount = pageCount;
		activity.rechargeRecords.addAll(records);
		// Binds the same score keys as PayListDataCallback.
		activity.rechargeAdapter = new SimpleAdapter(activity, activity.rechargeRecords,
				R.layout.me_pay_and_recharge_list_item, new String[] {
				"title", "orderSn", "scoreTime", "scoreJf" }, new int[] { R.id.type,
				R.id.overage, R.id.date, R.id.recharge_amount });
		// Each call replaces the list's adapter, so this is meant for the first load;
		// RechargeListMoreDataCallback handles later pages.
		activity.rechargeListView.setAdapter(activity.rechargeAdapter);
	}
}
