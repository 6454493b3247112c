/*
 * Button callback for the group manager's confirm dialog. On confirm, for any chat type other than
 * "group" (null included), it deletes the chat history between the intent's FROM_ID and TO_ID for
 * the session. When the deletion returns a positive value it also sends a single-session message.
 * It then flushes the file manager to the database and dismisses the dialog. With chat type
 * "group", confirm does nothing, and cancel only dismisses.
 */
package com.dranonia.im.ui.fragment;

import android.content.Intent;

import com.dranonia.fabao.publics.widget.AlertDialogsButton;
import com.dranonia.im.DB.DbInterface;
import com.dranonia.im.imservice.connect.FileManager;
import com.dranonia.im.protobuf.IMBaseDefine;

class GroupManagerDialogCallback implements AlertDialogsButton.OnButtonClickListener {

	final GroupManagerFragment groupManagerFragment;
	GroupManagerDialogCallback(GroupManagerFragment groupManagerFragment){
		this.groupManagerFragment = groupManagerFragment;
	}
	
    @Override
    public void onConfirm() {
        if(groupManagerFragment.chatType == null || !groupManagerFragment.chatType.equals("group")){
            if(groupManagerFragment.chatType == null || !groupManagerFragment.chatType.equals("group")){
                Intent intent = groupManagerFragment.getActivity().getIntent();
                String fromId = intent.getStringExtra("FROM_ID");
                String toId = intent.getStringExtra("TO_ID");
                int _id = DbInterface.getInstance().deleteChatHistory(groupManagerFragment.sessionKey,fromId,toId);
                if(_id> 0)
                {
                    // FROM_ID and TO_ID must be numeric strings, because Integer.parseInt throws
                    // NumberFormatException on null or non-numeric values.
                    groupManagerFragment.imService.getMessageManager().sendMessage(Integer.parseInt(fromId), IMBaseDefine.SessionType.SESSION_TYPE_SINGLE,Integer.parseInt(toId));
                }
                FileManager.getInstance().flushToDb(false);
                groupManagerFragment.confirmDialog.dismiss();
            }
        }
    }

    @Override
    public void onCancel() {
        groupManagerFragment.confirmDialog.dismiss();
    }
}
