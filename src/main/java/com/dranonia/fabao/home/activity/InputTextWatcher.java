/*
 * Keeps the document-writing screen's hasAttachments flag in step with the content field. After
 * each change, it reads contentEdit itself, not the passed text, and the flag is true only when
 * the trimmed content is non-empty. The before and after hooks do nothing.
 */
package com.dranonia.fabao.home.activity;

import android.text.Editable;
import android.text.TextWatcher;

class InputTextWatcher implements TextWatcher {
    final DocumentWritingActivity activity;

    InputTextWatcher(DocumentWritingActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (this.activity.contentEdit.getText().toString().trim().length() > 0) {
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
