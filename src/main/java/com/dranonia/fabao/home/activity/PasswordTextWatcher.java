/*
 * Watches the title field of the document-writing screen on each change. When titleError is set,
 * it shows the tip icon unless the trimmed title is 6 to 12 characters long. It also sets
 * hasAttachments to whether the trimmed title is non-empty.
 */
package com.dranonia.fabao.home.activity;

import android.text.Editable;
import android.text.TextWatcher;

class PasswordTextWatcher implements TextWatcher {
    final DocumentWritingActivity activity;

    PasswordTextWatcher(DocumentWritingActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String title = this.activity.titleEdit.getText().toString().trim();
        if (this.activity.titleError) {
            // For example, "abc" (3 characters) shows the icon and "abcdefg" (7) hides it; 0 and 8
            // are VISIBLE and GONE.
            if (title.length() < 6 || title.length() > 12 || title.length() <= 0) {
                this.activity.titleTipIcon.setVisibility(0);
            } else {
                this.activity.titleTipIcon.setVisibility(8);
            }
        }
        if (title.length() > 0) {
            this.activity.hasAttachments = true;
        } else {
            this.activity.hasAttachments = false;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
