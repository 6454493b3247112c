/*
 * Keeps a clear button in step with an input's text: visible while there is any text, gone when it
 * is empty. Changes to a disabled input leave the button as it was.
 */
package com.dranonia.fabao.me.widget;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

class ClearTextWatcher implements TextWatcher {
	
	final ClearableInputBinder owner;
	private final EditText input;
	private final Button clearButton;
	
	ClearTextWatcher(ClearableInputBinder owner,
			EditText input, Button clearButton) {
		this.owner = owner;
		this.input = input;
		this.clearButton = clearButton;
	}
	
	@Override
	public void onTextChanged(CharSequence s, int start,
			int before, int count) {
		if (input.isEnabled()) {
			if (s.length() > 0) {
				clearButton.setVisibility(View.VISIBLE);
			} else {
				clearButton.setVisibility(View.GONE);
			}
		}
	}
	
	/**
	 * Only onTextChanged does any work. This hook and afterTextChanged are empty.
	 */
	@Override
	public void beforeTextChanged(CharSequence s, int start,
			int count, int after) {
	}
	
	@Override
	public void afterTextChanged(Editable s) {
	}
	
}
