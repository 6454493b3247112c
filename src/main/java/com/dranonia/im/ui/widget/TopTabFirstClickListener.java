/*
 * Handles a click on the first top tab. It posts message 0x10 carrying 1 to ContactFragment's
 * handler, then gives the first tab the selected text color and switches both tab backgrounds.
 */
package com.dranonia.im.ui.widget;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.dranonia.im.fabao.R;
import com.dranonia.im.ui.fragment.ContactFragment;

class TopTabFirstClickListener implements View.OnClickListener {

    final TopTabButton tabButton;

    TopTabFirstClickListener(TopTabButton topTabButton) {
        tabButton = topTabButton;
    }

    @Override
       public void onClick(View v) {
           Handler handler = ContactFragment.getHandler();
           // The handler comes from a static getter and must already exist. sendMessage only
           // enqueues the message, so the fragment handles it later on the handler's thread.
           Message msg = handler.obtainMessage();
           msg.what = 0x10;
           msg.obj = 1;
           handler.sendMessage(msg);
           tabButton.setSelTextColor(0);
           tabButton.secondTabView.setBackgroundResource(R.drawable.conversation_title_2);
           tabButton.firstTabView.setBackgroundResource(R.drawable.conversation_title_1);
       }
}
