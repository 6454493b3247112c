/*
 * Click listener holding a NaviTabButton; its onClick does nothing.
 */
package com.dranonia.im.ui.widget;

import android.view.View;

class NaviTabClickListener implements View.OnClickListener {

    final NaviTabButton tabButton;

    NaviTabClickListener(NaviTabButton naviTabButton) {
        tabButton = naviTabButton;
    }

    @Override
    public void onClick(View v) {

    }
}
