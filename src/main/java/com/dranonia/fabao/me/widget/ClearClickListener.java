/*
 * Empties the bound input when its clear button is tapped. The resulting text change lets
 * ClearTextWatcher hide the button while the input is enabled.
 */
package com.dranonia.fabao.me.widget;

import android.view.View;
import android.widget.EditText;

class ClearClickListener implements View.OnClickListener {
	
	final ClearableInputBinder owner;
	private final EditText input;
	
	ClearClickListener(ClearableInputBinder owner, EditText input) {
		this.owner = owner;
		this.input = input;
	}
	
	@Override
	public void onClick(View v) {
		input.setText("");
	}
}
