/*
 * Handles the two actions of a fragment's conversation popup menu, opening the QR scanner or the
 * add-friend screen through the owning fragment. Both actions dismiss the menu.
 */
package com.dranonia.im.ui.base;

import android.content.Intent;

import com.dranonia.im.DB.DbInterface;
import com.dranonia.im.ui.activity.ChatAddFriendActivity;
import com.dranonia.im.ui.widget.ConversationPopupWindow;
import com.zbar.lib.CaptureActivity;

class PopupMenuCallback implements ConversationPopupWindow.PopupActionListener {
	final TTBaseFragment owner;

	PopupMenuCallback(TTBaseFragment fragment) {
		owner = fragment;
	}

	@Override
	public void onQrScanning() {
		owner.popupMenu.dismiss();
		if(DbInterface.getInstance().isInit()){
			Intent intent = new Intent(owner.getActivity(), CaptureActivity.class);
			owner.startActivityToBase(owner.getActivity(), intent);
		}
	}

	@Override
	public void onAddFriend() {
		// Here the activity starts before the dismiss, the reverse of onQrScanning; in both
		// actions the menu closes even when isInit is false.
		if(DbInterface.getInstance().isInit()){
			owner.startActivityToBase(owner.getActivity(), new Intent(owner.getActivity(), ChatAddFriendActivity.class));
		}
		owner.popupMenu.dismiss();
	}

}
