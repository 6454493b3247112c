/*
 * Handles the server reply to a cancel-favorite request for one item and reaches the favorites
 * screen through the click listener's adapter. A text reply only shows its message. A data reply
 * of true removes the item from the shared favorites list, switches to the empty state when the
 * list runs out, and refreshes the list view.
 */
package com.dranonia.fabao.me.activity;

import android.view.View;

import com.dranonia.fabao.home.entity.Favorate;
import com.dranonia.fabao.publics.util.ToastUtil;
import com.dranonia.im.fabao.R;
import com.dranonia.net.client.ResponseCallback;

class CancelCollectCallback extends ResponseCallback<Boolean> {
	final FavoriteCancelClickListener cancelListener;
	private final Favorate.Data item;

	CancelCollectCallback(
			FavoriteCancelClickListener cancelClickListener,
			Favorate.Data item) {
		super();
		cancelListener = cancelClickListener;
		this.item = item;
	}

	@Override
	public void onText(final int code, final int dataCode,
			final String msg, final String text) {
		// The server message is shown as it is, and the list is left unchanged.
		ToastUtil.show2(cancelListener.adapter.activity,
				msg);
	}

	@Override
	public void onData(final int code, final int dataCode,
			final String msg, final Boolean t) {
		// Only a "true" reply removes the item; "false" leaves it in the list.
		if (!t) {
			ToastUtil.show2(cancelListener.adapter.activity, "取消收藏失败");
			return;
		}
		cancelListener.adapter.activity.favorites.remove(item);
		// Removing the last item shows the no-data layout with the no-data text. For example, if
		// one favorite is left, size becomes 0 and the empty state appears.
		if (cancelListener.adapter.activity.favorites.size() == 0) {
			cancelListener.adapter.activity
					.findViewById(R.id.no_data_layout).setVisibility(
							View.VISIBLE);
			cancelListener.adapter.activity.noDataText
					.setText(R.string.no_data);
		}
		// The adapter is notified and then set on the list again, so the list view rebuilds its
		// rows from the edited favorites list.
		cancelListener.adapter.activity.adapter
				.notifyDataSetChanged();
		cancelListener.adapter.activity.favoriteList
				.setAdapter(cancelListener.adapter.activity.adapter);
	}
}
