/*
 * A one-constant enum; posting UPDATE is the whole notice.
 */
package com.dranonia.im.imservice.event;

/**
 * 用户详细资料已更新
 */
public enum UserDetailInfoUpdate {
	UPDATE
}
