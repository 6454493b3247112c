/*
 * Runs after a page of recharge records has been added to rechargeRecords. It binds them with the
 * payDes, orderSn, dates and payCash keys. It installs a PageScrollListener that starts from the
 * updated rechargeStartIndex and then attaches the adapter.
 */
package com.dranonia.fabao.me.activity;

import android.view.View;
import android.widget.SimpleAdapter;

import com.dranonia.im.fabao.R;

/**
 * Recharge callback.
 */
class RechargeListPageCallback implements MePayAndRechargeListActivity.LoadCallback {
	final MePayAndRechargeListActivity activity;
	
	RechargeListPageCallback(MePayAndRechargeListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoaded(int listIndex) {
		// The empty view is hidden only when this load returned at least one item.
		if( listIndex != 0){
			activity.findViewById(R.id.recharge_no_data_layout).setVisibility(View.GONE);
		}
		activity.rechargeStartIndex += listIndex;
		activity.rechargeAdapter = new SimpleAdapter(activity, activity.rechargeRecords,
				R.layout.me_pay_and_recharge_list_item, new String[] {
				"payDes", "orderSn", "dates", "payCash" }, new int[] { R.id.type,
				R.id.overage, R.id.date, R.id.recharge_amount });
		// The listener is built after the increment and after the new adapter exists, so it refers
		// to the adapter that is attached next.
		activity.rechargeListView.setOnScrollListener(activity.new PageScrollListener(
				activity, activity.rechargeListView,
				activity.rechargeAdapter, 0, activity.rechargeStartIndex, activity.rechargeRecords));
		activity.rechargeListView.setAdapter(activity.rechargeAdapter);
	}
}
