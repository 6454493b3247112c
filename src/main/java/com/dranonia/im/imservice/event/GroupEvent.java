/*
 * Pairs an Event constant with the group it concerns; both are fixed in the constructor and only
 * read afterwards. The three SHIELD_GROUP constants split one outcome into OK, timeout and
 * failure.
 */
package com.dranonia.im.imservice.event;

import com.dranonia.im.DB.entity.GroupEntity;

/**
 * 群信息与群设置的事件
 */
public class GroupEvent {

	private Event event;
	private GroupEntity groupEntity;

	public GroupEvent(Event event, GroupEntity groupEntity) {
		this.event = event;
		this.groupEntity = groupEntity;
	}

	public Event getEvent() {
		return event;
	}

	public GroupEntity getGroupEntity() {
		return groupEntity;
	}

	public enum Event {
		GROUP_INFO_OK, GROUP_INFO_UPDATED, CHANGE_GROUP_MEMBER_SUCCESS, SHIELD_GROUP_OK, SHIELD_GROUP_TIMEOUT, SHIELD_GROUP_FAIL
	}
}
