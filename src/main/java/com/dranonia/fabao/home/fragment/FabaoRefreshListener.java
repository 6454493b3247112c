/*
 * Reloads FabaoFragment's feed on pull-to-refresh and picks the feed code from the login state and
 * user type.
 */
package com.dranonia.fabao.home.fragment;

import android.widget.ScrollView;

import com.dranonia.im.config.UserLoginConfig;
import com.dranonia.im.manager.UserManager;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

class FabaoRefreshListener implements PullToRefreshBase.OnRefreshListener<ScrollView> {
    final FabaoFragment fragment;

    FabaoRefreshListener(FabaoFragment owner) {
        super();
        fragment = owner;
    }

    @Override
    public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
        // Guests always load feed "1"; with a saved account, the fragment's userInfo is refreshed
        // from UserManager before the type check.
        if(UserLoginConfig.getInstance().hasSavedAccount()) {
    		fragment. userInfo = UserManager.getInstance().getCurrentUser();
    		// lawyer accounts (types 2 and 3) load the "2" feed
    		if(fragment. userInfo.getUserType().shortValue()==2 || fragment.userInfo.getUserType().shortValue()==3) {
    			fragment.loadAdvertisement("2");
    		}else {
    			fragment.loadAdvertisement("1");
    		}
    	}else {
    		fragment.loadAdvertisement("1");
    	}
    }
}
