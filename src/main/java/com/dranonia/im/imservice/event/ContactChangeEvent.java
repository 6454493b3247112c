/*
 * Carries the changed group so a subscriber can refresh the matching recent-session entry.
 */
package com.dranonia.im.imservice.event;

import com.dranonia.im.DB.entity.GroupEntity;

/**
 * 群的资料变了，最近会话里的那一项需要更新
 */
public class ContactChangeEvent {

	public GroupEntity groupEntity;

	public ContactChangeEvent(GroupEntity groupEntity) {
		this.groupEntity = groupEntity;
	}
}
