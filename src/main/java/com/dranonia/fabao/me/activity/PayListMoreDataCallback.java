/*
 * Appends a later page of pay records. Unlike the first-page callback, it leaves payPageCount and
 * the adapter as they are.
 */
package com.dranonia.fabao.me.activity;

import com.dranonia.fabao.me.helper.ScoreRecordLoader;

import java.util.List;
import java.util.Map;

/**
 * Pay list.
 */
class PayListMoreDataCallback implements ScoreRecordLoader.RecordCallback {
	final PayListScrollListener owner;
	
	PayListMoreDataCallback(PayListScrollListener owner) {
		this.owner = owner;
	}

	@Override
	public void onRecordsLoaded(List<Map<String, Object>> records,
			int pageCount, int listIndex) {
		owner.activity.payStartIndex += listIndex;
		owner.activity.payRecords.addAll(records);
		// payAdapter must already exist from the first page, or this call fails.
		owner.activity.payAdapter.notifyDataSetChanged();
		owner.activity.payListView.invalidate();
	}	
}
