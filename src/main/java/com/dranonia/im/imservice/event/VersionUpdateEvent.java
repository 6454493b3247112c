package com.dranonia.im.imservice.event;

/**
 * 服务器拒绝登录：客户端版本过旧
 */
public class VersionUpdateEvent {
}
