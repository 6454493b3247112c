/*
 * A single-value enum whose one constant is posted as the whole notice.
 */
package com.dranonia.im.imservice.event;

/**
 * 本地会话已删除
 */
public enum DeleteMessageEvent {
	ONSUCCESS
}
