package com.dranonia.im.imservice.connect;

import com.dranonia.im.DB.entity.FriendEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The friend requests received since the service started (they are also stored).
 */
public class NewFriendManager {

	private static NewFriendManager instance = new NewFriendManager();
	private final List<FriendEntity> newFriends = new ArrayList<FriendEntity>();

	public static NewFriendManager getInstance() {
		return instance;
	}

	public synchronized void addNewFriends(List<FriendEntity> friends) {
		newFriends.addAll(friends);
	}
}
