/*
 * Returns the position-share screen from search mode to the map view. The header, search entry,
 * map and bottom list are shown again. The search list, search panel, no-result view and spinner
 * are hidden, and the typed query is cleared.
 */
package com.dranonia.im.ui.activity;

import android.view.View;

class ShareResetRunnable implements Runnable {

    final PositionShareActivity activity;

    ShareResetRunnable(PositionShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.noResultView.setVisibility(View.GONE);
        activity.headView.setVisibility(View.VISIBLE);
        activity.searchKeyLayout.setVisibility(View.VISIBLE);
        activity.mapView.setVisibility(View.VISIBLE);
        activity.bottomDataLayout.setVisibility(View.VISIBLE);
        activity.searchDataListView.setVisibility(View.GONE);
        activity.searchLayout.setVisibility(View.GONE);
        activity.searchEditText.setText("");
        activity.searchProgressBar.setVisibility(View.GONE);
    }
}
