/*
 * Enum constants posted as they are: first load finished, or a later change.
 */
package com.dranonia.im.imservice.event;

/**
 * 联系人信息已加载或已更新
 */
public enum UserInfoEvent {
	USER_INFO_OK, USER_INFO_UPDATE
}
