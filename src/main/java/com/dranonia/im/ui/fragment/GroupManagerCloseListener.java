/*
 * Click handler that closes the group manager screen by finishing the activity hosting the
 * fragment.
 */
package com.dranonia.im.ui.fragment;

import android.view.View;

class GroupManagerCloseListener implements View.OnClickListener {

	final GroupManagerFragment groupManagerFragment;
	GroupManagerCloseListener(GroupManagerFragment groupManagerFragment2){
		this.groupManagerFragment = groupManagerFragment2;
	}
	
    @Override
    public void onClick(View v) {
        groupManagerFragment.getActivity().finish();
    }
}
