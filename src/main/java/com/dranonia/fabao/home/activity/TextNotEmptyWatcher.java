package com.dranonia.fabao.home.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Marks the legal-advice form as edited while the description or any other field holds something.
 */
class TextNotEmptyWatcher implements TextWatcher {
    final LegalAdviceActivity activity;

    TextNotEmptyWatcher(LegalAdviceActivity act) {
        activity = act;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        activity.hasUnsavedEdits = activity.hasInput();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
