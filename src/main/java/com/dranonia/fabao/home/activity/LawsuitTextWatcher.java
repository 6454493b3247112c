/*
 * Watches the lawsuit content field and sets the activity's hasPictures flag to whether the
 * trimmed content is non-empty; the title watcher writes the same flag.
 */
package com.dranonia.fabao.home.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 诉讼内容输入监听类
 *
 */
class LawsuitTextWatcher implements TextWatcher{

	final LawsuitActivity activity;

	LawsuitTextWatcher(LawsuitActivity legalAdviceActivity) {
		this.activity = legalAdviceActivity;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

		// Content made only of whitespace counts as empty because of trim.
		if(activity.contentEdit.getText().toString().trim().length() > 0){
			activity.hasPictures = true;
		}else{
			activity.hasPictures = false;
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void afterTextChanged(Editable s) {

	}
}
