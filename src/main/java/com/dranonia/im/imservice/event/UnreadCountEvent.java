/*
 * The constructor sets delta and isNewFriend; reset starts false and must be set before posting.
 */
package com.dranonia.im.imservice.event;

/**
 * 未读数的变化；isNewFriend 为新朋友请求的计数，reset 先清零再加 delta
 */
public class UnreadCountEvent {

	public int delta;
	public boolean isNewFriend;
	public boolean reset;

	public UnreadCountEvent(int delta, boolean isNewFriend) {
		this.delta = delta;
		this.isNewFriend = isNewFriend;
	}
}
