package com.dranonia.im.imservice.entity;

import com.dranonia.im.DB.entity.SessionEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * One row of the recent chats list: a stored session with the peer's name and avatar, its unread
 * count and its top and forbidden flags. Session type 1 is a single chat, 2 a group.
 */
public class ChatSession {

	private final SessionEntity session;
	private String name;
	private List<String> avatars = new ArrayList<String>();
	private int unreadCount;
	private boolean top;
	private boolean forbidden;

	public ChatSession(SessionEntity session) {
		this.session = session;
	}

	public String getSessionKey() {
		return session.getSessionKey();
	}

	public int getSessionType() {
		return session.getPeerType();
	}

	public int getPeerId() {
		return session.getPeerId();
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/** The member avatars of a group, or the one avatar of a user. */
	public List<String> getAvatars() {
		return avatars;
	}

	public void setAvatars(List<String> avatars) {
		this.avatars = avatars;
	}

	public String getLatestMsgData() {
		return session.getLatestMsgData();
	}

	public int getLatestMsgType() {
		return session.getLatestMsgType();
	}

	public Integer getUpdateTime() {
		return session.getUpdated();
	}

	public int getUnreadCount() {
		return unreadCount;
	}

	public void setUnreadCount(int unreadCount) {
		this.unreadCount = unreadCount;
	}

	public boolean isTop() {
		return top;
	}

	public void setTop(boolean top) {
		this.top = top;
	}

	public boolean isForbidden() {
		return forbidden;
	}

	public void setForbidden(boolean forbidden) {
		this.forbidden = forbidden;
	}
}
