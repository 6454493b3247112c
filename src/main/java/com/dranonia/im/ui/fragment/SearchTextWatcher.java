/*
 * Text watcher that drives the search screen on each change of the query text.
 */
package com.dranonia.im.ui.fragment;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

class SearchTextWatcher implements TextWatcher {
	final SearchFragment searchFragment;
	SearchTextWatcher(SearchFragment searchFragment) {
		this.searchFragment = searchFragment;
	}
	
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		String keyWords = s.toString();
		searchFragment.adapter.filter(keyWords);
		// Empty text clears the adapter, hides the no-result view and returns before search runs.
		// The filter call above still runs on every text, including empty text.
		if (keyWords.isEmpty()) {
			searchFragment.adapter.clear();
			searchFragment.noResultView.setVisibility(View.GONE);
			return;
		}
		searchFragment.search(keyWords);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void afterTextChanged(Editable s) {

	}
}
