/*
 * Opens OrderNewFragment when a saved account exists, and otherwise sends the user to login
 * through UserLoginConfig, using the owning FabaoOrderFragment's activity in both cases.
 */
package com.dranonia.fabao.home.fragment;

import android.content.Intent;
import android.view.View;

import com.dranonia.fabao.order.fragment.OrderNewFragment;
import com.dranonia.im.config.UserLoginConfig;

class OrderEntryClickListener implements View.OnClickListener {
    final FabaoOrderFragment fragment;

    OrderEntryClickListener(FabaoOrderFragment owner) {
        super();
        fragment = owner;
    }

    @Override
    public void onClick(View v) {
        if (UserLoginConfig.getInstance().hasSavedAccount()) {
            fragment.startActivity(new Intent(fragment.getActivity(), OrderNewFragment.class));
        } else {
            UserLoginConfig.getInstance().startLoginActivity(fragment.getActivity());
        }
    }
}
