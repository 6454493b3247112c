package com.dranonia.fabao.home.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Watches the order title: once a wrong title was submitted, the tip icon shows until the title
 * is 6 to 12 characters; the form counts as edited while any of its fields holds something.
 */
class PasswordWatcher implements TextWatcher {
    final LegalAdviceActivity activity;

    PasswordWatcher(LegalAdviceActivity act) {
        activity = act;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String title = activity.titleInput.getText().toString().trim();
        if (activity.titleError) {
            if (title.length() < 6 || title.length() > 12) {
                activity.tipIcon.setVisibility(View.VISIBLE);
            } else {
                activity.tipIcon.setVisibility(View.GONE);
            }
        }
        activity.hasUnsavedEdits = activity.hasInput();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
