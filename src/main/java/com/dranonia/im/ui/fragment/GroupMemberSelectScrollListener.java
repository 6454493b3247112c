/*
 * Scroll listener for the member selection list. It hides the soft keyboard whenever the list's
 * scroll state changes, for example when the user starts dragging, and it ignores per-frame scroll
 * events.
 */
package com.dranonia.im.ui.fragment;

import android.app.Activity;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;

class GroupMemberSelectScrollListener implements AbsListView.OnScrollListener {

	final GroupMemberSelectFragment groupMemberSelectFragment;
	GroupMemberSelectScrollListener(GroupMemberSelectFragment groupMemberSelectFragment){
		this.groupMemberSelectFragment = groupMemberSelectFragment;
	}
	
	
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		InputMethodManager imm = (InputMethodManager) groupMemberSelectFragment.getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(groupMemberSelectFragment.listView.getWindowToken(), 0);
	}

	/**
	 * This method is left empty, as only scroll state changes are acted on.
	 */
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

	}
}
