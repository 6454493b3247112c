/*
 * Four outcomes of a search: found, timed out, failed, or no such user.
 */
package com.dranonia.im.imservice.event;

/**
 * 查找用户的结果
 */
public enum SearchUserInfoEvent {
	ONSUCCESS, ONTIMEOUT, ONFAILD, NONEXISTENT
}
