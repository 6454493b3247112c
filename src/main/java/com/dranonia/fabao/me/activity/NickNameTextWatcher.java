/*
 * Updates the remaining-character label as the nickname changes, using the activity's maxLength.
 * Only onTextChanged does work.
 */
package com.dranonia.fabao.me.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.dranonia.im.fabao.R;

/**
 * Watches input of name.
 *
 */
class NickNameTextWatcher implements TextWatcher {
	final MeNickNameActivity activity;
	
	NickNameTextWatcher(MeNickNameActivity activity) {
		this.activity = activity;
	}

	@Override
	public void afterTextChanged(Editable s) {

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// The count is clamped at zero. With maxLength 10, a length of 7 shows 3 and a length of
		// 12 shows 0.
		int num = activity.maxLength - s.length() < 0 ? 0 : activity.maxLength - s.length();
		activity.remainWordView.setText(activity.getResources().getString(R.string.still_can_input) + num
				+ activity.getResources().getString(R.string.word));
	}
}
