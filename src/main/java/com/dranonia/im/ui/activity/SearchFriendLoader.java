/*
 * Fills the friend search screen from the buddy manager's user list. A null or empty list falls
 * back to the activity's empty-result display; otherwise the list is stored on the activity and
 * shown through a SearchResultAdapter that is created on first use.
 */
package com.dranonia.im.ui.activity;

import android.view.View;
import android.widget.TextView;

import com.dranonia.im.DB.entity.UserEntity2;
import com.dranonia.im.fabao.R;
import com.dranonia.im.imservice.connect.BuddyManager;

import java.util.List;

class SearchFriendLoader implements Runnable {

    final SearchFriendActivity activity;

    SearchFriendLoader(SearchFriendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        List<UserEntity2> list = BuddyManager.getInstance().getUsers();
        // The loading view is hidden first, so it goes away on both outcomes.
        activity.loadingView.setVisibility(View.GONE);
        if (list == null || list.size() == 0) {
            activity.showEmptyResult();
        } else {
            if (activity.noResultView == null) {
                activity.noResultView = (TextView) activity.findViewById(R.id.tv_no_search_res);
            }
            activity.noResultView.setVisibility(View.GONE);
            activity.resultListView.setVisibility(View.VISIBLE);
            activity.userList = list;
            // The first run creates and attaches the inner adapter, which can read the activity's
            // userList; later runs only notify it of the replaced list.
            if (activity.adapter == null) {
                activity.adapter = activity.new SearchResultAdapter();
                activity.resultListView.setAdapter(activity.adapter);
            } else {
                activity.adapter.notifyDataSetChanged();
            }
        }

    }
}
