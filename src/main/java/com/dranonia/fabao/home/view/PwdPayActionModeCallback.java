/*
 * Returning false from onCreateActionMode stops the action mode from starting, so copy, cut and
 * paste never appear. The prepare and item callbacks also return false, and onDestroyActionMode
 * does nothing.
 */
package com.dranonia.fabao.home.view;

import android.view.ActionMode;
import android.view.Menu;
import android.view.MenuItem;

/**
 * Keeps the selection menu (copy, cut, paste) from opening on the pay password field.
 */
class PwdPayActionModeCallback implements ActionMode.Callback {
    final MyPwdPayDialog dialog;

    PwdPayActionModeCallback(MyPwdPayDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onCreateActionMode(ActionMode mode, Menu menu) {
        return false;
    }

    @Override
    public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
        return false;
    }

    @Override
    public boolean onActionItemClicked(ActionMode mode, MenuItem item) {
        return false;
    }

    @Override
    public void onDestroyActionMode(ActionMode mode) {
    }
}
