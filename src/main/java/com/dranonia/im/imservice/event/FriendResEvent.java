/*
 * A plain holder with public fields, filled in before it is posted.
 */
package com.dranonia.im.imservice.event;

import com.dranonia.im.protobuf.IMBaseDefine;

/**
 * 好友请求的处理结果：对方用户 id 与处理状态
 */
public class FriendResEvent {

	public int userId;
	public IMBaseDefine.FriendResStatusType status;
}
