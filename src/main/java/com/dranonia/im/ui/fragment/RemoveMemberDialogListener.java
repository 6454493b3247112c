/*
 * Button handler for the group manager's remove-member dialog. Both buttons dismiss the dialog,
 * and confirm asks the friend manager to remove the selected member for the logged-in user.
 */
package com.dranonia.im.ui.fragment;

import com.dranonia.fabao.publics.widget.AlertDialogsButton;
import com.dranonia.im.imservice.connect.FileManager;
import com.dranonia.im.manager.UserManager;

class RemoveMemberDialogListener implements AlertDialogsButton.OnButtonClickListener {
	final GroupManagerFragment groupManagerFragment;

	RemoveMemberDialogListener(GroupManagerFragment groupManagerFragment) {
		this.groupManagerFragment = groupManagerFragment;
	}

	@Override
	public void onConfirm() {
		groupManagerFragment.dialog.dismiss();
		int userId = UserManager.getInstance()
				.getLoginUser().getUserId();
		// Zero stands for no selection, and removal runs only when both ids are positive.
		int selectPeerId = 0;
		if (groupManagerFragment.selectedMember != null) {
			selectPeerId = groupManagerFragment.selectedMember.getPeerId();
		}
		if (userId > 0 && selectPeerId > 0) {
			groupManagerFragment.imService.getFriendManager()
					.removeFriend(userId,
							selectPeerId);
		}
		// Runs on every confirm, whether or not removal was requested.
		FileManager.getInstance()
				.setRunning(false);
	}

	@Override
	public void onCancel() {
		groupManagerFragment.dialog.dismiss();
	}

}
