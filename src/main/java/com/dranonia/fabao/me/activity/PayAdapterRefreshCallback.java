/*
 * After a page load, advances the owning scroll listener's startIndex and redraws its list.
 */
package com.dranonia.fabao.me.activity;

/**
 * Adapter refresher.
 */
class PayAdapterRefreshCallback implements MePayAndRechargeListActivity.LoadCallback {
	
	final MePayAndRechargeListActivity.PageScrollListener owner;
	
	PayAdapterRefreshCallback(MePayAndRechargeListActivity.PageScrollListener owner) {
		this.owner = owner;
	}

	@Override
	public void onLoaded(int listIndex) {
		// listIndex is the number of items just loaded, so the next request starts after them.
		owner.startIndex += listIndex;
		owner.adapter.notifyDataSetChanged();
		owner.listView.invalidate();
	}
}
