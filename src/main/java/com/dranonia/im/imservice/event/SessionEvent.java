/*
 * Enum constants posted as they are: list loaded, list changed, or a session pinned.
 */
package com.dranonia.im.imservice.event;

/**
 * 最近会话列表的事件
 */
public enum SessionEvent {
	RECENT_SESSION_LIST_SUCCESS, RECENT_SESSION_LIST_UPDATE, SET_SESSION_TOP
}
