/*
 * A one-constant enum; posting REFRESH is the whole request.
 */
package com.dranonia.im.imservice.event;

/**
 * 刷新界面
 */
public enum RefreshEvent {
	REFRESH
}
