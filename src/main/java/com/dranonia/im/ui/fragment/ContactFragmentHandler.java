/*
 * Handler that applies a state value, posted with message code 0x10, to the contact fragment's
 * views and stores it in pendingState. State 0 shows the flat contact list and refreshes the empty
 * view. Any other value shows the department list instead, and 100 also disconnects without
 * auto-reconnect and finishes the activity.
 */
package com.dranonia.im.ui.fragment;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.dranonia.im.config.UserLoginConfig;
import com.dranonia.im.imservice.event.DisconnectEvent;
import com.dranonia.im.imservice.connect.ConnectionManager;

class ContactFragmentHandler extends Handler {
	
	final ContactFragment contactFragment;
	ContactFragmentHandler(ContactFragment contactFragment) {
		this.contactFragment = contactFragment;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
			case 0x10:
				if (msg.obj != null) {
					// msg.obj must be an Integer, because any other type throws ClassCastException
					// on this cast before unboxing.
					contactFragment.pendingState = (Integer) msg.obj;
					if(contactFragment.pendingState == 0) {
						contactFragment.allContactList.setVisibility(View.VISIBLE);
						contactFragment.departmentList.setVisibility(View.GONE);
						contactFragment.sideBar.setVisibility(View.GONE);
						contactFragment.updateEmptyView();
					} else {
						// The side bar is visible only when a saved account exists, and INVISIBLE
						// still keeps its space in the layout.
						if(UserLoginConfig.getInstance().hasSavedAccount()){
							contactFragment.sideBar.setVisibility(View.VISIBLE);
						}else{
							contactFragment.sideBar.setVisibility(View.INVISIBLE);
						}
						contactFragment.departmentList.setVisibility(View.VISIBLE);
						contactFragment.allContactList.setVisibility(View.GONE);
						contactFragment.layoutNoChat.setVisibility(View.GONE);
						// For example, a posted value of 100 first takes the non-zero branch above
						// to switch the views and then also lands here.
						if (contactFragment.pendingState == 100) {
							ConnectionManager.getInstance().setAutoReconnect(false);
							ConnectionManager.getInstance().disconnect(DisconnectEvent.NORMAL);
							contactFragment.getActivity().finish();
						}
					}
				}
				break;
			default:
			break;
		}
	}
}
