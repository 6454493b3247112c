/*
 * Shows the contacts screen: after the base fragment-activity setup runs, onCreate inflates the
 * tt_fragment_activity_contact layout and does nothing more.
 */
package com.dranonia.im.ui.activity;

import android.os.Bundle;

import com.dranonia.im.fabao.R;
import com.dranonia.im.ui.base.TTBaseFragmentActivity;

public class ContactFragmentActivity extends TTBaseFragmentActivity {




    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tt_fragment_activity_contact);
    }

}
