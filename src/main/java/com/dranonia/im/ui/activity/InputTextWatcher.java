/*
 * Watches password edits: it strips a space typed at the end, keeps the activity's
 * lastPasswordLength current, and reports a shrink to onPasswordDeleted while
 * watchPasswordDeletion is set.
 */
package com.dranonia.im.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Description:根据输入框的输入而进行删除的监听<br>
 * 
 */
class InputTextWatcher implements TextWatcher{
	final LoginActivity activity;
	
	InputTextWatcher(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		int length = s.length();
		if( length>0 && s.charAt(length-1)==' '){
			// Example: "abc " becomes "abc" with the cursor at 3; setText runs this watcher again
			// with the shorter text.
			activity.passwordView.setText(s.subSequence(0, length-1));
			activity.passwordView.setSelection(length-1);
		}
		// -1 means no length has been recorded yet, so the first call sets a baseline instead of
		// counting as a deletion.
		if(activity.lastPasswordLength == -1){
			activity.lastPasswordLength = s.length();
		}
		
		if(activity.watchPasswordDeletion && activity.lastPasswordLength > s.length()){
			// The flag is cleared before the call, so one deletion reports only once.
			activity.watchPasswordDeletion = false;
			activity.onPasswordDeleted();
		}
		activity.lastPasswordLength = s.length();
	}
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}
	@Override
	public void afterTextChanged(Editable s) {
	}
}
