/*
 * Text watcher for the member search box that reacts to each change of the search text.
 */
package com.dranonia.im.ui.fragment;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

class GroupMemberSelectSearchWatcher implements TextWatcher {

	final GroupMemberSelectFragment groupMemberSelectFragment;
	GroupMemberSelectSearchWatcher(GroupMemberSelectFragment groupMemberSelectFragment) {
		this.groupMemberSelectFragment = groupMemberSelectFragment;
	}
	
	
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		String key = s.toString();
		// Empty text clears the adapter and shows the empty view instead of filtering. For
		// example, deleting the last character of "an" leaves "" and takes this branch.
		if (TextUtils.isEmpty(key)) {
			groupMemberSelectFragment.adapter.clear();
			groupMemberSelectFragment.emptyView.setVisibility(View.VISIBLE);
		} else {
			// INVISIBLE hides the empty view but keeps its layout space.
			groupMemberSelectFragment.emptyView.setVisibility(View.INVISIBLE);
			groupMemberSelectFragment.adapter.filter(key);
		}

	}
	
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}
	
	@Override
	public void afterTextChanged(Editable s) {

	}

}
