/*
 * Adds a page of favorite articles to the activity's list. It stores the reply on the activity and
 * shows the no-data text when the reply is null or its total is 0. Otherwise it hides the no-data
 * layout, appends articleList to favorites, and either builds the list view or refreshes the
 * existing adapter. A text reply shows the no-data text and a failure toast.
 */
package com.dranonia.fabao.me.activity;

import com.dranonia.fabao.home.entity.Favorate;
import com.dranonia.fabao.publics.util.ToastUtil;
import com.dranonia.im.fabao.R;
import com.dranonia.net.client.ResponseCallback;

class FavoriteCallback extends ResponseCallback<com.dranonia.fabao.home.entity.Favorate> {
    final MeFavoriteActivity activity;

    FavoriteCallback(MeFavoriteActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onData(int cmdId, int resultId, String message, Favorate result) {
        this.activity.favorate = result;
        // A null reply and a zero total both return before the list is touched, so rows added
        // earlier stay.
        if (this.activity.favorate == null || this.activity.favorate.total == 0) {
            this.activity.noDataText.setText(R.string.no_data);
            return;
        }
        if (this.activity.favorate.total != 0) {
            this.activity.findViewById(R.id.no_data_layout).setVisibility(4);
        }
        // addAll appends rather than replaces, so each delivered page accumulates. A null
        // articleList would throw NullPointerException.
        this.activity.favorites.addAll(this.activity.favorate.articleList);
        // The first result with data builds the list through initListView, and later results only
        // notify the adapter.
        if (this.activity.adapter == null) {
            this.activity.initListView();
        } else {
            this.activity.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onText(int cmdId, int resultId, String message, String displayMessage) {
        this.activity.noDataText.setText(R.string.no_data);
        ToastUtil.show2(this.activity, this.activity.getString(R.string.failed_to_get));
    }
}
