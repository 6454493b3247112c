/*
 * Wires an input to its clear button. Focus and text changes decide whether the button shows, and
 * tapping the button empties the input.
 */
package com.dranonia.fabao.me.widget;

import android.widget.Button;
import android.widget.EditText;

public class ClearableInputBinder {

    public void bindClearButton(EditText input, Button clearButton) {
        input.setOnFocusChangeListener(new ClearFocusListener(this, input, clearButton));
        input.addTextChangedListener(new ClearTextWatcher(this, input, clearButton));
        clearButton.setOnClickListener(new ClearClickListener(this, input));

    }
}
