package com.dranonia.im.imservice.connect;

import android.text.TextUtils;

import com.dranonia.im.DB.DbInterface;
import com.dranonia.im.DB.entity.DepartmentEntity;
import com.dranonia.im.DB.entity.UserEntity2;
import com.dranonia.im.imservice.callback.PacketCallback;
import com.dranonia.im.imservice.event.LoginEvent;
import com.dranonia.im.imservice.event.UserInfoEvent;
import com.dranonia.im.manager.UserManager;
import com.dranonia.im.protobuf.IMBaseDefine;
import com.dranonia.im.protobuf.IMBuddy;
import com.dranonia.im.protobuf.convert.ProtoBuf2JavaBean;
import com.dranonia.im.util.cache.ContactCache;
import com.google.protobuf.CodedInputStream;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The contacts of the login user in memory, by user id (the peer id). The friends are the
 * contacts list; other users met in chats or searches are kept apart, so their names can be shown
 * without listing them as friends. The friend list comes from the server (2,0x208) when the login
 * calls refresh().
 */
public class ContactDataStore {

	private static ContactDataStore instance = null;
	private final Map<Integer, UserEntity2> contacts = new HashMap<Integer, UserEntity2>();
	private final Map<Integer, UserEntity2> others = new HashMap<Integer, UserEntity2>();
	private boolean userDataReady = false;

	private ContactDataStore() {
		EventBus.getDefault().register(this);
	}

	public static ContactDataStore getInstance() {
		if (instance == null) {
			synchronized (ContactDataStore.class) {
				if (instance == null) {
					instance = new ContactDataStore();
				}
			}
		}
		return instance;
	}

	/**
	 * After logout the users are forgotten (the login asks for the friend list with refresh()).
	 */
	public void onEventMainThread(LoginEvent event) {
		if (event == LoginEvent.LOGIN_OUT) {
			reset();
		}
	}

	public synchronized void reset() {
		contacts.clear();
		others.clear();
		userDataReady = false;
	}

	/**
	 * Asks the server for the whole friend list again; the reply replaces the friends in memory,
	 * is saved, and USER_INFO_OK is posted.
	 */
	public void refresh() {
		IMBuddy.IMAllUserReq req = IMBuddy.IMAllUserReq.newBuilder()
				.setUserId(UserManager.getInstance().getLoginUser().getId())
				.setLatestUpdateTime(0).build();
		ConnectionService.getInstance().sendRequest(req, 2, 0x208, new FriendListCallback());
	}

	/**
	 * The reply to refresh().
	 */
	private class FriendListCallback extends PacketCallback {
		@Override
		public void onSuccess(Object packet) {
			try {
				IMBuddy.IMAllUserRsp rsp = IMBuddy.IMAllUserRsp.parseFrom((CodedInputStream) packet);
				List<UserEntity2> friends = new ArrayList<UserEntity2>();
				for (IMBaseDefine.UserInfo info : rsp.getUserListList()) {
					friends.add(ProtoBuf2JavaBean.toUserEntityWithStatus(info, rsp.getLatestUpdateTime()));
				}
				synchronized (ContactDataStore.this) {
					for (UserEntity2 friend : friends) {
						keepRemark(friend);
					}
					contacts.clear();
					for (UserEntity2 friend : friends) {
						others.remove(friend.getPeerId());
						fillPinyin(friend);
						contacts.put(friend.getPeerId(), friend);
					}
					userDataReady = true;
				}
				if (DbInterface.getInstance().isInit()) {
					DbInterface.getInstance().saveUsers(friends);
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			EventBus.getDefault().post(UserInfoEvent.USER_INFO_OK);
		}

		@Override
		public void onFailure() {
			ready();
		}

		@Override
		public void onTimeout() {
			ready();
		}

		private void ready() {
			synchronized (ContactDataStore.this) {
				userDataReady = true;
			}
			EventBus.getDefault().post(UserInfoEvent.USER_INFO_OK);
		}
	}

	/**
	 * The server knows no remarks: a remark set here is kept from the stored copy.
	 */
	private void keepRemark(UserEntity2 user) {
		UserEntity2 old = contacts.get(user.getPeerId());
		if (old != null && !TextUtils.isEmpty(old.getRemark())) {
			user.setRemark(old.getRemark());
		} else if (DbInterface.getInstance().isInit()) {
			UserEntity2 stored = DbInterface.getInstance().getUser(user.getPeerId());
			if (stored != null) {
				user.setRemark(stored.getRemark());
			}
		}
	}

	/**
	 * The pinyin of the remark, or of the main name when there is no remark.
	 */
	private void fillPinyin(UserEntity2 user) {
		String name = TextUtils.isEmpty(user.getRemark()) ? user.getMainName() : user.getRemark();
		ContactCache.fillPinyin(name, user.getPinyinElement());
		user.setPinyinName(user.getPinyinElement().pinyin);
	}

	public synchronized boolean isUserDataReady() {
		return userDataReady;
	}

	/**
	 * Asks the server for these users; the reply adds them to the friends (UsersInfoCallback).
	 */
	public void requestUsers(List<Integer> userIds) {
		BuddyManager.getInstance().requestUsersInfo(userIds);
	}

	/**
	 * @return the friend or other known user with this user id, or null when the store does not
	 *         hold it
	 */
	public synchronized UserEntity2 findContact(int userId) {
		UserEntity2 user = contacts.get(userId);
		return user != null ? user : others.get(userId);
	}

	public UserEntity2 findUserById(int userId) {
		return findContact(userId);
	}

	/**
	 * An account is the 11-digit phone number.
	 */
	public synchronized UserEntity2 findUserByAccount(String account) {
		for (UserEntity2 user : contacts.values()) {
			if (account.equals(user.getPhone())) {
				return user;
			}
		}
		for (UserEntity2 user : others.values()) {
			if (account.equals(user.getPhone())) {
				return user;
			}
		}
		return null;
	}

	public synchronized boolean containsUser(int userId) {
		return contacts.containsKey(userId);
	}

	/**
	 * The friends by user id.
	 */
	public synchronized Map<Integer, UserEntity2> getFriendMap() {
		return new HashMap<Integer, UserEntity2>(contacts);
	}

	/**
	 * Adds the contact, or replaces the one with the same user id.
	 */
	public synchronized void updateContact(UserEntity2 contact) {
		contacts.put(contact.getPeerId(), contact);
	}

	/**
	 * Adds a user the server sent as a friend (a new friend's data).
	 */
	public synchronized void putUser(UserEntity2 user) {
		others.remove(user.getPeerId());
		keepRemark(user);
		fillPinyin(user);
		contacts.put(user.getPeerId(), user);
	}

	/**
	 * Keeps a user who is no friend (a temporary chat's peer); a friend's data is replaced.
	 */
	public synchronized void saveUser(UserEntity2 user) {
		if (contacts.containsKey(user.getPeerId())) {
			keepRemark(user);
			fillPinyin(user);
			contacts.put(user.getPeerId(), user);
		} else {
			fillPinyin(user);
			others.put(user.getPeerId(), user);
		}
	}

	/**
	 * The friends sorted by pinyin, "#" names last.
	 */
	public synchronized List<UserEntity2> getContacts() {
		List<UserEntity2> list = new ArrayList<UserEntity2>(contacts.values());
		Collections.sort(list, new Comparator<UserEntity2>() {
			@Override
			public int compare(UserEntity2 a, UserEntity2 b) {
				return pinyinOf(a).compareTo(pinyinOf(b));
			}
		});
		return list;
	}

	private static String pinyinOf(UserEntity2 user) {
		String pinyin = user.getPinyin();
		if (TextUtils.isEmpty(pinyin)) {
			return "~";
		}
		// '#' sorts before the letters; '~' sorts after them
		return pinyin.charAt(0) == '#' ? "~" + pinyin : pinyin;
	}

	/**
	 * The friends sorted by department, then by pinyin.
	 */
	public synchronized List<UserEntity2> getDepartmentContacts() {
		List<UserEntity2> list = getContacts();
		Collections.sort(list, new Comparator<UserEntity2>() {
			@Override
			public int compare(UserEntity2 a, UserEntity2 b) {
				return a.getDepartmentId() - b.getDepartmentId();
			}
		});
		return list;
	}

	/**
	 * Friends whose name, remark, pinyin or phone contains the text (case ignored).
	 */
	public synchronized List<UserEntity2> searchContacts(String text) {
		List<UserEntity2> result = new ArrayList<UserEntity2>();
		String key = text.toLowerCase();
		for (UserEntity2 user : getContacts()) {
			if (contains(user.getSearchElement().key, key) || contains(user.getMainName(), key)
					|| contains(user.getRemark(), key) || contains(user.getPinyin(), key)
					|| contains(user.getPhone(), key)) {
				result.add(user);
			}
		}
		return result;
	}

	/**
	 * Stored departments whose name contains the text.
	 */
	public List<DepartmentEntity> searchDepartments(String text) {
		List<DepartmentEntity> result = new ArrayList<DepartmentEntity>();
		if (!DbInterface.getInstance().isInit()) {
			return result;
		}
		String key = text.toLowerCase();
		for (DepartmentEntity department : DbInterface.getInstance().getAllDepartments()) {
			if (contains(department.getDepartName(), key)) {
				result.add(department);
			}
		}
		return result;
	}

	private static boolean contains(String value, String key) {
		return value != null && value.toLowerCase().contains(key);
	}
}
