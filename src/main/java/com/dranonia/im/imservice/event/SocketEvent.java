/*
 * Enum constants posted as they are: address lookup succeeded or failed, or connecting failed.
 */
package com.dranonia.im.imservice.event;

/**
 * 消息服务器地址请求与连接的结果
 */
public enum SocketEvent {
	REQ_MSG_SERVER_ADDRS_SUCCESS, REQ_MSG_SERVER_ADDRS_FAILED, CONNECT_MSG_SERVER_FAILED
}
