package com.dranonia.im.ui.activity;

import android.os.Bundle;

import com.dranonia.im.fabao.R;
import com.dranonia.im.ui.fragment.ContactFragment;
import com.dranonia.im.ui.base.TTBaseFragmentActivity;

/**
 * Sets the tt_fragment_activity_contact layout and puts the contacts fragment in it; the rest
 * comes from TTBaseFragmentActivity.
 */
public class ContactFragmentActivity extends TTBaseFragmentActivity {




    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tt_fragment_activity_contact);
        // added in code: a <fragment> tag would reach the platform's fragment manager, which
        // cannot make support fragments
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(R.id.contactFragment, new ContactFragment()).commit();
        }
    }

}
