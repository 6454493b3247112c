/*
 * Handles the first load of score records. It stores the total, advances page by newCount, adds
 * the rows and builds a SimpleAdapter that maps title, orderSn, scoreTime and scoreJf onto the
 * item layout's four views. A zero total leaves the no-data layout visible. The paging callback
 * later notifies the adapter created here.
 */
package com.dranonia.fabao.me.activity;

import android.view.View;
import android.widget.SimpleAdapter;

import com.dranonia.fabao.me.helper.ScoreRecordLoader;
import com.dranonia.im.fabao.R;

import java.util.List;
import java.util.Map;

class LawAidScoreListCallback implements ScoreRecordLoader.RecordCallback {

	final MeLawAidScoreActivity activity;

	LawAidScoreListCallback(MeLawAidScoreActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRecordsLoaded(List<Map<String, Object>> list, int totalScore, int newCount) {
		activity.total = totalScore;
		if (activity.total != 0)
			activity.findViewById(R.id.no_data_layout).setVisibility(View.GONE);
		activity.page += newCount;
		activity.dataList.addAll(list);
		activity.adapter = new SimpleAdapter(activity, activity.dataList, R.layout.me_pay_and_recharge_list_item, new String[] { "title", "orderSn", "scoreTime",
				"scoreJf" }, new int[] { R.id.type, R.id.overage, R.id.date, R.id.recharge_amount });
		activity.listView.setAdapter(activity.adapter);
		if (activity.total != 0)
			activity.findViewById(R.id.no_data_layout).setVisibility(View.GONE);
	}
}
