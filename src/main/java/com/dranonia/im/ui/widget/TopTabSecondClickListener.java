/*
 * Mirror of the first-tab listener. It sends 0x10 with 0 to ContactFragment's handler, applies
 * selected text color index 1, and sets the title_3 and title_4 backgrounds.
 */
package com.dranonia.im.ui.widget;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.dranonia.im.fabao.R;
import com.dranonia.im.ui.fragment.ContactFragment;

class TopTabSecondClickListener implements View.OnClickListener {

    final TopTabButton tabButton;

    TopTabSecondClickListener(TopTabButton topTabButton) {
        tabButton = topTabButton;
    }

    @Override
    public void onClick(View v) {
        Handler handler = ContactFragment.getHandler();
        Message msg = handler.obtainMessage();
        msg.what = 0x10;
        // The obj values are the reverse of the color indexes: this tab sends 0 but selects color
        // 1, while the first tab sends 1 but selects color 0.
        msg.obj = 0;
        handler.sendMessage(msg);
        tabButton.setSelTextColor(1);
        tabButton.secondTabView.setBackgroundResource(R.drawable.conversation_title_4);
        tabButton.firstTabView.setBackgroundResource(R.drawable.conversation_title_3);
    }
}
