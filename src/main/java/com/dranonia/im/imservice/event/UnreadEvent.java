/*
 * Wraps one Event constant; MessageActivity reacts only to UNREAD_MSG_RECEIVED.
 */
package com.dranonia.im.imservice.event;

/**
 * 未读消息的事件
 */
public class UnreadEvent {

	public Event type;

	public UnreadEvent(Event type) {
		this.type = type;
	}

	public enum Event {
		UNREAD_MSG_LIST_OK, UNREAD_MSG_RECEIVED, SESSION_READED_UNREAD_MSG
	}
}
