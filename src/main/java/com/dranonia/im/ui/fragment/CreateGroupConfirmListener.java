/*
 * Positive-button handler for the create-group dialog. It reads the typed group name, shows the
 * owner's loading indicator, and then asks the group creation helper to create a group with that
 * name and the chosen member set.
 */
package com.dranonia.im.ui.fragment;

import android.content.DialogInterface;
import android.widget.EditText;

import com.dranonia.im.imservice.connect.GroupCreateHelper;

import java.util.Set;

class CreateGroupConfirmListener implements DialogInterface.OnClickListener {
    private final EditText nameInput;
    private final GroupCreateHelper groupCreator;
    private final Set selectedMembers;
    final CreateGroupDialog createGroupDialog;
    CreateGroupConfirmListener(CreateGroupDialog createGroupDialog2, EditText nameInput2, GroupCreateHelper groupCreator2, Set selectedMembers2) {
		this.createGroupDialog = createGroupDialog2;
		this.nameInput = nameInput2;
		this.groupCreator = groupCreator2;
		this.selectedMembers = selectedMembers2;
	}

	@Override
	public void onClick(DialogInterface dialog, int whichButton) {
        // Surrounding whitespace is trimmed here, and an empty result is still passed on
        // unchanged.
        final String groupName = this.nameInput.getText().toString().trim();
        this.createGroupDialog.owner.showLoading();
        this.groupCreator.createGroup(groupName, this.selectedMembers);
    }
}
