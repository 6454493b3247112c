/*
 * Row tap handler that passes the captured position and the item's current isSel value to the
 * activity's onLawSelected, which decides what changes.
 */
package com.dranonia.fabao.order.adapter;

import android.view.View;

import com.dranonia.fabao.order.entity.OrderLaw;

/**
 * 选择律师
 */
class LawSelectClickListener implements View.OnClickListener {
	final OrderLawAdapter adapter;
	private final int position;
	private final OrderLaw.SelLaw law;

	LawSelectClickListener(OrderLawAdapter adapter, int pos, OrderLaw.SelLaw law) {
		this.adapter = adapter;
		this.position = pos;
		this.law = law;
	}

	@Override
	public void onClick(View v) {
		adapter.activity.onLawSelected(this.position, law.isSel());
	}
}
