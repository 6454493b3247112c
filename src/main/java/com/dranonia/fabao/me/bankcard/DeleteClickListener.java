/*
 * Click handler for a row's delete button. It forwards the view and the row position to the
 * adapter's delete listener and does nothing when none is set.
 */
package com.dranonia.fabao.me.bankcard;

import android.view.View;

//删除按钮的点击事件
class DeleteClickListener implements View.OnClickListener{
	final BankCardAdapter adapter;
	private final int position;
	DeleteClickListener(BankCardAdapter adapter,int position){
		this.adapter = adapter;
		this.position = position;
	}
	@Override
	public void onClick(View v) {
		if(adapter.deleteListener!=null){
			adapter.deleteListener.onItemDelete(v, position);
		}
	}
}
