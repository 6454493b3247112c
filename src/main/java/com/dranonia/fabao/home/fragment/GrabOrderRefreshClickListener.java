/*
 * Reloads the grab-order list on click by calling resetAndLoad(true) on the owning
 * GrabOrderFragment.
 */
package com.dranonia.fabao.home.fragment;

import android.view.View;

class GrabOrderRefreshClickListener implements View.OnClickListener {
    final GrabOrderFragment fragment;

    GrabOrderRefreshClickListener(GrabOrderFragment owner) {
        super();
        fragment = owner;
    }

    @Override
    public void onClick(View v) {
        fragment.resetAndLoad(true);
    }
}
