/*
 * Turns the reply to a friend-remark change into an EditRemarkEvent. Result code 0 posts
 * ONSUCCESS, any other code or a failure posts ONFAILD, and a timeout posts ONTIMEOUT.
 */
package com.dranonia.im.imservice.connect;

import com.dranonia.fabao.publics.util.LogUtil;
import com.dranonia.im.imservice.callback.PacketCallback;
import com.dranonia.im.imservice.event.EditRemarkEvent;
import com.dranonia.im.protobuf.IMBuddy;

import java.io.IOException;

class EditRemarkCallback extends PacketCallback{
	private final int friendId;
	final BuddyManager buddyManager;

	EditRemarkCallback(BuddyManager buddyManager, int friendId){
		this.buddyManager = buddyManager;
		this.friendId = friendId;
	}

	/**
	 * Timeout and failure post without setting EditRemarkEvent.userId, so listeners then see the
	 * id left by an earlier reply.
	 */
	@Override
	public void onTimeout() {
		buddyManager.postRemarkEvent(EditRemarkEvent.RemarkEvent.ONTIMEOUT);
	}

	@Override
	public void onSuccess(Object packet) {
		try {
			IMBuddy.IMCommonOperFriendRes res = IMBuddy.IMCommonOperFriendRes
					.parseFrom((com.google.protobuf.CodedInputStream) packet);
			// The friend's id goes into EditRemarkEvent.userId before the event is posted, so
			// listeners read it from there. Only the latest value is held.
			EditRemarkEvent.userId = friendId;
			int resultCode = res.getResultCode();
			if(resultCode == 0)
			buddyManager.postRemarkEvent(EditRemarkEvent.RemarkEvent.ONSUCCESS);
			else buddyManager.postRemarkEvent(EditRemarkEvent.RemarkEvent.ONFAILD);

			LogUtil.warnMessage(BuddyManager.TAG,
					"onEditFriendRemarkReq#修改备注返回状态码 = "+resultCode);
		} catch (IOException e) {
			// A reply that cannot be parsed only prints the trace, so no event is posted for it.
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure() {
		buddyManager.postRemarkEvent(
				EditRemarkEvent.RemarkEvent.ONFAILD);
	}
}
