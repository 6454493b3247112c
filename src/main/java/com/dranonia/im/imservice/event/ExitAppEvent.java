/*
 * A one-constant enum; posting EXIT is the whole message to leave the app.
 */
package com.dranonia.im.imservice.event;

/**
 * 退出应用
 */
public enum ExitAppEvent {
	EXIT
}
