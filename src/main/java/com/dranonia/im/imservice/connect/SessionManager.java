/*
 * Holds the recent chats in memory, keyed by session key and loaded from the database. start loads
 * the stored sessions, marks the list ready and posts RECENT_SESSION_LIST_SUCCESS, then asks the
 * server for its recent sessions. That reply is stored, the map is reloaded from the database, and
 * RECENT_SESSION_LIST_UPDATE is posted. getRecentSessions copies the map under the lock and builds
 * display rows from group, contact, unread and top data. removeSession takes a session out of both
 * the map and the database, while removeSessionByPeer touches only the map.
 */
package com.dranonia.im.imservice.connect;

import android.text.TextUtils;

import com.dranonia.im.DB.DbInterface;
import com.dranonia.im.DB.entity.GroupEntity;
import com.dranonia.im.DB.entity.SessionEntity;
import com.dranonia.im.DB.entity.UserEntity2;
import com.dranonia.im.DB.sp.ConfigurationSp;
import com.dranonia.im.application.IMApplication;
import com.dranonia.im.imservice.callback.PacketCallback;
import com.dranonia.im.imservice.entity.ChatSession;
import com.dranonia.im.imservice.event.SessionEvent;
import com.dranonia.im.manager.UserManager;
import com.dranonia.im.protobuf.IMBaseDefine;
import com.dranonia.im.protobuf.IMBuddy;
import com.dranonia.im.protobuf.convert.ProtoBuf2JavaBean;
import com.google.protobuf.CodedInputStream;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The recent chats: the stored sessions, completed after login by the server's list (2,0x201).
 * Session type 1 is a single chat, 2 a group.
 */
public class SessionManager extends BaseManager {

	private static SessionManager instance = new SessionManager();
	private final Map<String, SessionEntity> sessions = new LinkedHashMap<String, SessionEntity>();
	private boolean sessionListReady = false;

	private SessionManager() {
		EventBus.getDefault().register(this);
	}

	public static SessionManager getInstance() {
		return instance;
	}

	/**
	 * After login: shows the stored sessions, then asks the server for its list.
	 */
	@Override
	protected void start() {
		loadFromDb();
		synchronized (this) {
			// Ready is set even when the database was not open and nothing was loaded.
			sessionListReady = true;
		}
		EventBus.getDefault().post(SessionEvent.RECENT_SESSION_LIST_SUCCESS);
		IMBuddy.IMRecentContactSessionReq req = IMBuddy.IMRecentContactSessionReq.newBuilder()
				.setUserId(UserManager.getInstance().getLoginUser().getId())
				.setLatestUpdateTime(0).build();
		ConnectionService.getInstance().sendRequest(req, 2, 0x201, new RecentSessionCallback());
	}

	@Override
	public synchronized void reset() {
		sessions.clear();
		sessionListReady = false;
	}

	private class RecentSessionCallback extends PacketCallback {
		@Override
		public void onSuccess(Object packet) {
			try {
				IMBuddy.IMRecentContactSessionRsp rsp = IMBuddy.IMRecentContactSessionRsp
						.parseFrom((CodedInputStream) packet);
				List<SessionEntity> list = new ArrayList<SessionEntity>();
				for (IMBaseDefine.ContactSessionInfo info : rsp.getContactSessionListList()) {
					SessionEntity entity = ProtoBuf2JavaBean.toSessionEntity(info);
					// Sessions the converter cannot build come back null and are skipped.
					if (entity != null) {
						list.add(entity);
					}
				}
				if (DbInterface.getInstance().isInit()) {
					DbInterface.getInstance().saveSessions(list);
				}
				// The map is rebuilt from the database, not from the reply. When the database is
				// not open, the parsed list is dropped, the map keeps its contents, and the update
				// event is still posted.
				refreshRecentSessions();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	private void loadFromDb() {
		if (!DbInterface.getInstance().isInit()) {
			return;
		}
		// The database is read outside the lock; only the swap into the map holds it.
		List<SessionEntity> stored = DbInterface.getInstance().getRecentSessions();
		synchronized (this) {
			// Clearing before the refill means sessions no longer in the database also leave the
			// map.
			sessions.clear();
			for (SessionEntity entity : stored) {
				sessions.put(entity.getSessionKey(), entity);
			}
		}
	}

	public synchronized boolean isSessionListReady() {
		return sessionListReady;
	}

	/**
	 * Reads the stored sessions again and tells the lists.
	 */
	public void refreshRecentSessions() {
		loadFromDb();
		EventBus.getDefault().post(SessionEvent.RECENT_SESSION_LIST_UPDATE);
	}

	/**
	 * The sessions with names, avatars, unread counts and flags; top sessions first, then the
	 * newest.
	 */
	public List<ChatSession> getRecentSessions() {
		List<SessionEntity> entities;
		synchronized (this) {
			// Working on a copy lets the group, contact and unread lookups below run without
			// holding this manager's lock.
			entities = new ArrayList<SessionEntity>(sessions.values());
		}
		ConfigurationSp configSp = ConfigurationSp.getInstance(IMApplication.getContext(),
				UserManager.getInstance().getLoginUser().getId());
		List<ChatSession> list = new ArrayList<ChatSession>();
		for (SessionEntity entity : entities) {
			ChatSession session = new ChatSession(entity);
			List<String> avatars = new ArrayList<String>();
			// A group takes its name and shield flag from GroupManager and gets one avatar per
			// member found among the contacts. Members who are not found add no avatar.
			if (entity.getPeerType() == 2) {
				GroupEntity group = GroupManager.getInstance().findGroup(entity.getPeerId());
				if (group != null) {
					session.setName(group.getMainName());
					session.setForbidden(group.getShieldStatus() == 1);
					for (Integer memberId : group.getMemberIds()) {
						UserEntity2 member = ContactDataStore.getInstance().findContact(memberId);
						if (member != null) {
							avatars.add(member.getAvatarUrl());
						}
					}
				}
			} else {
				UserEntity2 user = ContactDataStore.getInstance().findContact(entity.getPeerId());
				if (user != null) {
					// A single chat shows the contact's remark, or the main name when the remark
					// is null or empty.
					session.setName(TextUtils.isEmpty(user.getRemark()) ? user.getMainName() : user.getRemark());
					avatars.add(user.getAvatarUrl());
				}
			}
			// When no name was found, the peer id is shown, e.g. peer 1024 appears as "1024".
			if (TextUtils.isEmpty(session.getName())) {
				session.setName(String.valueOf(entity.getPeerId()));
			}
			session.setAvatars(avatars);
			session.setUnreadCount(UnreadMsgManager.getInstance().getUnreadCount(entity.getSessionKey()));
			session.setTop(configSp.isTopSession(entity.getSessionKey()));
			list.add(session);
		}
		Collections.sort(list, new SessionComparator());
		return list;
	}

	/**
	 * Takes the session off the list and out of the database; its messages stay.
	 */
	public void removeSession(ChatSession session) {
		if (session == null) {
			return;
		}
		synchronized (this) {
			sessions.remove(session.getSessionKey());
		}
		// The update event below is posted even when the database is closed and the row stays
		// stored.
		if (DbInterface.getInstance().isInit()) {
			DbInterface.getInstance().deleteSessionByKey(session.getSessionKey());
		}
		EventBus.getDefault().post(SessionEvent.RECENT_SESSION_LIST_UPDATE);
	}

	/**
	 * Takes the single chat with this user off the list.
	 */
	public synchronized void removeSessionByPeer(int peerId) {
		// Keys are collected first, because removing from the map while iterating its values would
		// throw ConcurrentModificationException.
		List<String> keys = new ArrayList<String>();
		for (SessionEntity entity : sessions.values()) {
			if (entity.getPeerType() == 1 && entity.getPeerId() == peerId) {
				keys.add(entity.getSessionKey());
			}
		}
		for (String key : keys) {
			// Neither the database nor any listener is touched. The next loadFromDb, such as a
			// refresh, brings a still-stored session back.
			sessions.remove(key);
		}
	}
}
