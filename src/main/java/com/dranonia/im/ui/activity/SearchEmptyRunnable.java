/*
 * Switches the friend search screen to its empty state: the no-result text is shown, the result
 * list is hidden and the loading view is removed.
 */
package com.dranonia.im.ui.activity;

import android.view.View;
import android.widget.TextView;

import com.dranonia.im.fabao.R;

class SearchEmptyRunnable implements Runnable {

    final SearchFriendActivity activity;

    SearchEmptyRunnable(SearchFriendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The no-result view is looked up lazily and cached on the activity, and
        // SearchFriendLoader uses the same cached field.
        if (activity.noResultView == null) {
            activity.noResultView = (TextView) activity.findViewById(R.id.tv_no_search_res);
        }
        activity.noResultView.setVisibility(View.VISIBLE);
        // INVISIBLE keeps the list's space in the layout, while GONE removes the loading view
        // entirely.
        activity.resultListView.setVisibility(View.INVISIBLE);
        activity.loadingView.setVisibility(View.GONE);
    }
}
