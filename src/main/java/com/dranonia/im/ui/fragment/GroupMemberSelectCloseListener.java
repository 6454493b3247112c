/*
 * Click handler that closes the group member selection screen by finishing the host activity of
 * the fragment.
 */
package com.dranonia.im.ui.fragment;

import android.view.View;

class GroupMemberSelectCloseListener implements View.OnClickListener {

	final GroupMemberSelectFragment groupMemberSelectFragment;
	GroupMemberSelectCloseListener(GroupMemberSelectFragment groupMemberSelectFragment) {
		this.groupMemberSelectFragment = groupMemberSelectFragment;
	}
	
	@Override
    public void onClick(View v) {
        groupMemberSelectFragment.getActivity().finish();
    }

}
