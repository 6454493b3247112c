/*
 * Handles the server's reply to moving a friend into another group. A parsed reply logs the user,
 * the target group and the result code under BuddyManager's tag, and a failure logs the user id.
 * Nothing is changed or posted.
 */
package com.dranonia.im.imservice.connect;

import com.dranonia.fabao.publics.util.LogUtil;
import com.dranonia.im.imservice.callback.PacketCallback;
import com.dranonia.im.protobuf.IMBuddy;

import java.io.IOException;

/**
 * The server's answer to moving a friend into another group; only logged.
 */
class OperateFriendGroupCallback extends PacketCallback {
	final BuddyManager buddyManager;
	private final int groupId;
	private final int userId;

	OperateFriendGroupCallback(BuddyManager buddyManager, int groupId, int userId) {
		this.buddyManager = buddyManager;
		this.groupId = groupId;
		this.userId = userId;
	}

	@Override
	public void onSuccess(Object packet) {
		try {
			// The packet must be a CodedInputStream. A reply that cannot be parsed only prints its
			// stack trace.
			IMBuddy.IMCommonOperFriendRes res = IMBuddy.IMCommonOperFriendRes
					.parseFrom((com.google.protobuf.CodedInputStream) packet);
			LogUtil.warnMessage(BuddyManager.TAG, "operateFriendGroup#" + userId + " -> group " + groupId
					+ " result " + res.getResultCode());
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure() {
		LogUtil.warnMessage(BuddyManager.TAG, "operateFriendGroup#" + userId + " failed");
	}
}
