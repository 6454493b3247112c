/*
 * Double-tap listener bound to a NaviTabButton. Its single-tap and double-tap handlers are both
 * empty, so taps have no effect here.
 */
package com.dranonia.im.ui.widget;

import android.view.View;

import com.dranonia.im.ui.doubletap.DoubleTapListener;

class NaviTabCallback extends DoubleTapListener {

    final NaviTabButton tabButton;

    NaviTabCallback(NaviTabButton naviTabButton) {
        tabButton = naviTabButton;
    }

    @Override
    public void onDoubleTap(View view) {
    }

    @Override
    public void onSingleTap(View view) {

    }

}
