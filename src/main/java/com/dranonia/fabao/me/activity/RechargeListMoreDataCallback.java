/*
 * Appends a later page of recharge records and redraws, keeping rechargePageCount and the existing
 * adapter.
 */
package com.dranonia.fabao.me.activity;

import com.dranonia.fabao.me.helper.ScoreRecordLoader;

import java.util.List;
import java.util.Map;

/**
 * Recharge list.
 */
class RechargeListMoreDataCallback implements ScoreRecordLoader.RecordCallback {
	final RechargeListScrollListener owner;
	
	RechargeListMoreDataCallback(RechargeListScrollListener owner) {
		this.owner = owner;
	}

	@Override
	public void onRecordsLoaded(List<Map<String, Object>> records,
			int pageCount, int listIndex) {
		owner.activity.rechargeStartIndex += listIndex;
		owner.activity.rechargeRecords.addAll(records);
		// rechargeAdapter must already have been built by a first-page callback.
		owner.activity.rechargeAdapter.notifyDataSetChanged();
		owner.activity.rechargeListView.invalidate();
	}
}
