/*
 * Same four outcomes as SearchUserInfoEvent, as a separate type so subscribers of one never
 * receive the other.
 */
package com.dranonia.im.imservice.event;

/**
 * 扫码查找用户的结果
 */
public enum SearchUserInfoEventToQR {
	ONSUCCESS, ONTIMEOUT, ONFAILD, NONEXISTENT
}
