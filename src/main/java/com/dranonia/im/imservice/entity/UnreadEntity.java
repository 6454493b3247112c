package com.dranonia.im.imservice.entity;

import com.dranonia.im.DB.entity.SessionEntity;

/**
 * A session with unread messages, as the server reports it: the session with its latest message
 * and the number of messages not yet read.
 */
public class UnreadEntity extends SessionEntity {

	private int unReadCnt;

	public int getUnReadCnt() {
		return unReadCnt;
	}

	public void setUnReadCnt(int unReadCnt) {
		this.unReadCnt = unReadCnt;
	}
}
