package com.dranonia.fabao.me.activity;

import android.view.View;

import com.dranonia.fabao.me.request.UserInfoRequest;
import com.dranonia.fabao.home.entity.Favorate;
import com.dranonia.im.manager.UserManager;

/**
 * Cancels one favorite for the logged-in user. CancelCollectCallback removes the item from the
 * list only if the server answers "true".
 */
class FavoriteCancelClickListener implements android.view.View.OnClickListener {
	final MeFavoriteActivity.FavoriteAdapter adapter;
	private final Favorate.Data item;

	FavoriteCancelClickListener(MeFavoriteActivity.FavoriteAdapter adapter, Favorate.Data item) {
		super();
		this.adapter = adapter;
		this.item = item;
	}

	@Override
	public void onClick(View v) {
		// The user ID and content_id are put into the query string as they are.
		String url = "http://api.service.example/newsapi/mobileNewsApi/cancelCollect.jhtml?userAccount="
				+ UserManager.getInstance().getLoginUser().getUserId()
				+ "&content_id="
				+ item.content_id;
		new UserInfoRequest(adapter.activity).queryFavoriteState(
				url, new CancelCollectCallback(this, item));
	}
}
