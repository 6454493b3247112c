/*
 * Click handler that builds and shows a yes/no dialog asking whether to clear cached files. It
 * inflates the shared custom dialog layout and hides its text input, so only the title prompt
 * shows. OK is wired to ClearCacheConfirmListener and Cancel to ClearCacheCancelListener, and both
 * receive this listener so they can reach the fragment.
 */
package com.dranonia.im.ui.fragment;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dranonia.im.fabao.R;

class ClearCacheDialogListener implements View.OnClickListener {
    final MyFragment myFragment;
    ClearCacheDialogListener(MyFragment myFragment) {
        this.myFragment = myFragment;
    }

    @SuppressLint({"InlinedApi", "InflateParams"})
    @Override
    public void onClick(View view) {
        // Wrapping the activity in a Holo light dialog theme styles the dialog apart from the
        // activity's own theme.
        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(
                myFragment.getActivity(), android.R.style.Theme_Holo_Light_Dialog));

        LayoutInflater inflater = (LayoutInflater) myFragment.getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with a null parent is why the InflateParams lint check is suppressed above.
        View layout = inflater.inflate(R.layout.tt_custom_dialog, null);
        EditText editText = (EditText) layout.findViewById(R.id.dialog_edit_content);
        // The layout also serves input dialogs, and hiding the EditText turns it into a plain
        // confirmation.
        editText.setVisibility(View.GONE);
        TextView dialogTitle = (TextView) layout.findViewById(R.id.dialog_title);
        dialogTitle.setText(R.string.clear_cache_tip);
        builder.setView(layout);
        // Set up the buttons
        builder.setPositiveButton(myFragment.getString(R.string.tt_ok), new ClearCacheConfirmListener(this));
        builder.setNegativeButton(myFragment.getString(R.string.tt_cancel), new ClearCacheCancelListener(this));

        builder.show();

    }
}
