/*
 * Click handler that sends the user to the login screen by asking the UserLoginConfig singleton to
 * start login from the fragment's host activity.
 */
package com.dranonia.im.ui.fragment;

import android.view.View;

import com.dranonia.im.config.UserLoginConfig;

class ContactFragmentClickListener implements View.OnClickListener {
    final ContactFragment contactFragment;

    ContactFragmentClickListener(ContactFragment fragment) {
        contactFragment = fragment;
    }

    @Override
    public void onClick(View view) {
        UserLoginConfig.getInstance().startLoginActivity(contactFragment.getActivity());
    }
}
