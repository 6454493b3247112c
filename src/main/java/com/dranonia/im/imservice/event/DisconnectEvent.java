/*
 * Enum constants posted as they are; each names why the server link ended.
 */
package com.dranonia.im.imservice.event;

/**
 * 断开连接的原因：主动断开或断线
 */
public enum DisconnectEvent {
	NORMAL, DISCONNECT
}
