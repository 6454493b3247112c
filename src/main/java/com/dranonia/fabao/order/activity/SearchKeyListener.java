package com.dranonia.fabao.order.activity;

import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Searches when Enter is pressed
 */
class SearchKeyListener implements View.OnKeyListener {

    final SearchOrderActivity activity;

    SearchKeyListener(SearchOrderActivity context) {
        this.activity = context;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Search runs on key down only, so one press calls search once; key up is still consumed.
        if (keyCode == KeyEvent.KEYCODE_ENTER) {
            if (event.getAction() != KeyEvent.ACTION_DOWN) {
                return true;
            }
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            if (imm.isActive()) {
                // The keyboard is hidden before searching.
                imm.hideSoftInputFromWindow(v.getApplicationWindowToken(), 0);
            }
            activity.search();
            // Returning true consumes Enter, so the field gets no newline.
            return true;
        }
        // Other keys pass through to the view.
        return false;
    }

}
