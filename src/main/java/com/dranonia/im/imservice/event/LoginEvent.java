/*
 * Enum constants posted as they are, from the attempt through its outcome to logout.
 */
package com.dranonia.im.imservice.event;

/**
 * 登录过程的事件：登录中、成功、失败、登出
 */
public enum LoginEvent {
	LOGINING, LOGIN_OK, LOCAL_LOGIN_SUCCESS, LOGIN_INNER_FAILED, LOGIN_AUTH_FAILED, LOGIN_OUT, KICK_PC_FAILED
}
