/*
 * A one-constant enum; posting ONSUCCESS is the whole notice.
 */
package com.dranonia.im.imservice.event;

/**
 * 临时会话的用户信息已取到
 */
public enum TempChatEvent {
	ONSUCCESS
}
