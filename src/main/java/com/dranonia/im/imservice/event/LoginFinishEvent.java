package com.dranonia.im.imservice.event;

/**
 * 登录流程结束（登录界面订阅，目前没有取值）
 */
public enum LoginFinishEvent {
}
