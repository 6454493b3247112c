/*
 * Click handler that closes the search screen by finishing the activity hosting the fragment.
 */
package com.dranonia.im.ui.fragment;

import android.view.View;

class SearchFragmentCloseListener implements View.OnClickListener {

	final SearchFragment searchFragment;
	SearchFragmentCloseListener(SearchFragment searchFragment) {
		this.searchFragment = searchFragment;
	}
	
	@Override
	public void onClick(View v) {
		searchFragment.getActivity().finish();
	}

}
