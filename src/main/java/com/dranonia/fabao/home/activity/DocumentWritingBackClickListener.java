/*
 * Passes a click on the attached view to DocumentWritingActivity.confirmExit, so leaving the
 * screen goes through that method instead of finishing directly.
 */
package com.dranonia.fabao.home.activity;

import android.view.View;

class DocumentWritingBackClickListener implements View.OnClickListener {
    final DocumentWritingActivity activity;

    DocumentWritingBackClickListener(DocumentWritingActivity activity2) {
        this.activity = activity2;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        this.activity.confirmExit();
    }
}
