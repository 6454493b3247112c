package com.dranonia.im.imservice.event;

/**
 * 与消息服务器的连接断开了
 */
public class SocketDisconnectEvent {
}
