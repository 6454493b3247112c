/*
 * Finishes the FabaoNewFragmentActivity it holds whenever the attached view is clicked, closing
 * that screen.
 */
package com.dranonia.fabao.home.activity;

import android.view.View;

class FinishClickListener implements View.OnClickListener {
    final FabaoNewFragmentActivity activity;

    FinishClickListener(FabaoNewFragmentActivity activity2) {
        this.activity = activity2;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        this.activity.finish();
    }
}
