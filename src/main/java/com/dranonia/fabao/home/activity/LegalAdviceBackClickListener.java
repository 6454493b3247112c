package com.dranonia.fabao.home.activity;

import android.view.View;

/**
 * The title bar's back arrow only asks the legal-advice form to confirm leaving.
 */
class LegalAdviceBackClickListener implements View.OnClickListener {
    final LegalAdviceActivity activity;

    LegalAdviceBackClickListener(LegalAdviceActivity act) {
        activity = act;
    }

    @Override
    public void onClick(View v) {
        activity.confirmExit();
    }
}
