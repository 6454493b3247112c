/*
 * Enum constants posted as they are; each names the new login state.
 */
package com.dranonia.im.imservice.event;

/**
 * 登录状态的变化，供依赖登录状态的界面刷新
 */
public enum LoginStateChangeEvent {
	LOGIN_SUCCESS, LOGIN_FAILED, LOGIN_OUT, LOGIN_STATE_LOCAL_LOGIN_SUCCESS
}
