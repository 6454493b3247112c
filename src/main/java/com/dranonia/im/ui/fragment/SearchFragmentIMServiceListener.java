/*
 * Service listener for the search fragment. When the IM service connects, it stores the service on
 * the fragment and only then builds the adapter.
 */
package com.dranonia.im.ui.fragment;

import com.dranonia.im.imservice.support.EventRegistrar;

class SearchFragmentIMServiceListener extends EventRegistrar {
	
	final SearchFragment searchFragment;
	
	SearchFragmentIMServiceListener(SearchFragment searchFragment){
		this.searchFragment = searchFragment;
	}
	
	@Override
	public void onIMServiceConnected() {
		searchFragment.imService = searchFragment.serviceConnector.getService();
		searchFragment.initAdapter();
	}
	
	@Override
	public void onServiceDisconnected() {
		/**do noting*/
	}

}
