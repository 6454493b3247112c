package com.dranonia.fabao.home.activity;

import android.view.View;

/**
 * The click only asks the writing screen to confirm leaving; nothing is submitted here.
 */
class SubmitClickListener3 implements View.OnClickListener {
    final DocumentWritingActivity activity;

    SubmitClickListener3(DocumentWritingActivity activity2) {
        this.activity = activity2;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        this.activity.confirmExit();
    }
}
