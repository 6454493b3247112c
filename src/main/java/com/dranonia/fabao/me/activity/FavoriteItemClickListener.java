/*
 * Opens the tapped favorite in FabaoNewFragmentActivity, passing its url and a type of 1.
 */
package com.dranonia.fabao.me.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dranonia.fabao.home.activity.FabaoNewFragmentActivity;
import com.dranonia.fabao.home.entity.Favorate;

class FavoriteItemClickListener implements AdapterView.OnItemClickListener {
	final MeFavoriteActivity activity;

	FavoriteItemClickListener(MeFavoriteActivity activity1) {
		super();
		activity = activity1;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
		Intent intent = new Intent(activity, FabaoNewFragmentActivity.class);
		// arg2 is used directly as an index into favorites, so the rows and the list entries must
		// stay in the same order.
		intent.putExtra("url", ((Favorate.Data) activity.favorites.get(arg2)).url);
		intent.putExtra("type",
				1);
		activity.startActivityToBase(intent, false);
	}
}
