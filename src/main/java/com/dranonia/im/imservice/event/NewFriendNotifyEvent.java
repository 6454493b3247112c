/*
 * A one-constant enum; posting ONSUCCESS is the whole notice.
 */
package com.dranonia.im.imservice.event;

/**
 * 收到新的好友请求
 */
public enum NewFriendNotifyEvent {
	ONSUCCESS
}
