/*
 * Watches the lawsuit title on each change: while titleError is set it shows or hides the tip
 * image, and it records in hasPictures whether the title is non-empty.
 */
package com.dranonia.fabao.home.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * 诉讼标题输入监听类
 *
 */
class LawsuitInputWatcher implements TextWatcher{

	final LawsuitActivity activity;

	LawsuitInputWatcher(LawsuitActivity legalAdviceActivity) {
		this.activity = legalAdviceActivity;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

		String titleText = activity.titleEdit.getText().toString().trim();
		if(activity.titleError){
			// A trimmed title of 6 to 12 characters hides the tip, while "abc" (3 characters)
			// keeps it shown.
			if(titleText.length()<6||titleText.length()>12||titleText.length()<=0){
				activity.tipImage.setVisibility(View.VISIBLE);
			}else{
				activity.tipImage.setVisibility(View.GONE);
			}
		}
		// LawsuitTextWatcher writes the same flag, so the flag follows whichever field changed
		// last.
		if(titleText.length() > 0){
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
