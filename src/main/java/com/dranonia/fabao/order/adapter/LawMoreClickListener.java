/*
 * Row tap handler that asks the adapter's activity, through updateLawSelection, to set the
 * captured position to the opposite of the item's current isAll value, so each tap flips it.
 */
package com.dranonia.fabao.order.adapter;

import android.view.View;

import com.dranonia.fabao.order.entity.OrderLaw;

/**
 * 展开或收起律师详情
 */
class LawMoreClickListener implements View.OnClickListener {
	final OrderLawAdapter adapter;
	private final int position;
	private final OrderLaw.SelLaw law;

	LawMoreClickListener(OrderLawAdapter adapter, int pos, OrderLaw.SelLaw law) {
		this.adapter = adapter;
		this.position = pos;
		this.law = law;
	}

	@Override
	public void onClick(View v) {
		adapter.activity.updateLawSelection(this.position, !this.law.isAll());
	}
}
