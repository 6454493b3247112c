/*
 * Appends a further page of score records. It updates total, advances page by newCount, adds the
 * rows to the shared dataList and notifies the adapter built by the first-load callback.
 */
package com.dranonia.fabao.me.activity;

import com.dranonia.fabao.me.helper.ScoreRecordLoader;

import java.util.List;
import java.util.Map;

class LawAidPageCallback implements ScoreRecordLoader.RecordCallback {

	final LawAidScrollListener scrollListener;

	LawAidPageCallback(LawAidScrollListener scrollListener) {
		this.scrollListener = scrollListener;
	}

	@Override
	public void onRecordsLoaded(List<Map<String, Object>> list, int totalScore, int newCount) {
		scrollListener.activity.total = totalScore;
		scrollListener.activity.page += newCount;
		scrollListener.activity.dataList.addAll(list);
		scrollListener.activity.adapter.notifyDataSetChanged();
		scrollListener.activity.listView.invalidate();
	}
}
