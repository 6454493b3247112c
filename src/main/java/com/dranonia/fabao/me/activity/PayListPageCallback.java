/*
 * Runs after a page of pay records has been added to payRecords. It binds them with the payDes,
 * orderSn, dates and payCash keys, which PayListResponseHandler produces. It then installs a
 * PageScrollListener that starts from the updated payStartIndex.
 */
package com.dranonia.fabao.me.activity;

import android.view.View;
import android.widget.SimpleAdapter;

import com.dranonia.im.fabao.R;

/**
 * Pay list page callback.
 */
class PayListPageCallback implements MePayAndRechargeListActivity.LoadCallback {
	final MePayAndRechargeListActivity activity;
	
	PayListPageCallback(MePayAndRechargeListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoaded(int listIndex) {
		activity.payStartIndex += listIndex;
		// The empty view is hidden only when this load returned at least one item.
		if( listIndex != 0){
			activity.findViewById(R.id.pay_no_data_layout).setVisibility(View.GONE);
		}
		
		activity.payAdapter = new SimpleAdapter(activity, activity.payRecords,
				R.layout.me_pay_and_recharge_list_item, new String[] {
				"payDes", "orderSn", "dates", "payCash" }, new int[] { R.id.type,
				R.id.overage, R.id.date, R.id.recharge_amount });
		activity.payListView.setAdapter(activity.payAdapter);
		// payStartIndex is passed after the increment, so the scroll listener starts counting from
		// the items already shown.
		activity.payListView.setOnScrollListener(activity.new PageScrollListener(
				activity, activity.payListView,
				activity.payAdapter, 1, activity.payStartIndex, activity.payRecords));
	}
}
