/*
 * Shows or hides an input's clear button as focus moves. It does nothing while the input is
 * disabled.
 */
package com.dranonia.fabao.me.widget;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

class ClearFocusListener implements View.OnFocusChangeListener {
	
	final ClearableInputBinder owner;
	private final EditText input;
	private final Button clearButton;
	
	ClearFocusListener(ClearableInputBinder owner,
			EditText input, Button clearButton) {
		this.owner = owner;
		this.input = input;
		this.clearButton = clearButton;
	}
	
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		int len = input.getText().toString()
				.length();
		if (input.isEnabled()) {
			if (hasFocus) {
				// Gaining focus with empty text leaves the button as it was. Losing focus hides
				// the button.
				if (len > 0) {
					clearButton.setVisibility(View.VISIBLE);
				}
			} else {
				clearButton.setVisibility(View.GONE);
			}
		}
	}
}
