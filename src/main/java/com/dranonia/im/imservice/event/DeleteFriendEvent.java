package com.dranonia.im.imservice.event;

/**
 * 删除好友或会话：被删的用户 id、当前用户 id 与是否为好友放在静态字段里，结果用 DeleteEvent 通知
 */
public class DeleteFriendEvent {

	public static int friendId = -1;
	public static int ownerId;
	public static boolean isFriend;

	public enum DeleteEvent {
		ONSUCCESS
	}
}
