/*
 * Keeps the login user's groups in memory, keyed by peer id. start clears the map and refills it
 * from the database under the manager's lock, marks the groups ready, and then posts
 * GROUP_INFO_OK. reset empties the map and clears the ready flag. Lookup, search and the shield
 * change all read this same map. The shield change also writes the group to the database when it
 * is open, and posts success or failure.
 */
package com.dranonia.im.imservice.connect;

import com.dranonia.im.DB.DbInterface;
import com.dranonia.im.DB.entity.GroupEntity;
import com.dranonia.im.imservice.event.GroupEvent;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The groups of the login user, as stored, by group id.
 */
public class GroupManager extends BaseManager {

	private static GroupManager instance = new GroupManager();
	/**
	 * A LinkedHashMap keeps the database's order, so searchGroups returns matches in that order. A
	 * later group with the same peer id replaces the earlier one.
	 */
	private final Map<Integer, GroupEntity> groups = new LinkedHashMap<Integer, GroupEntity>();
	private boolean groupReady = false;

	private GroupManager() {
		EventBus.getDefault().register(this);
	}

	public static GroupManager getInstance() {
		return instance;
	}

	/**
	 * After login: reads the stored groups.
	 */
	@Override
	protected void start() {
		synchronized (this) {
			groups.clear();
			if (DbInterface.getInstance().isInit()) {
				for (GroupEntity group : DbInterface.getInstance().getAllGroups()) {
					groups.put(group.getPeerId(), group);
				}
			}
			// Ready is set even when the database was not open. In that case the map stays empty,
			// and GROUP_INFO_OK is still posted.
			groupReady = true;
		}
		EventBus.getDefault().post(new GroupEvent(GroupEvent.Event.GROUP_INFO_OK, null));
	}

	@Override
	public synchronized void reset() {
		groups.clear();
		groupReady = false;
	}

	public synchronized boolean isGroupReady() {
		return groupReady;
	}

	public synchronized GroupEntity findGroup(int groupId) {
		return groups.get(groupId);
	}

	/**
	 * Groups whose name or its pinyin contains the text (case ignored).
	 */
	public synchronized List<GroupEntity> searchGroups(String text) {
		List<GroupEntity> result = new ArrayList<GroupEntity>();
		String key = text.toLowerCase();
		for (GroupEntity group : groups.values()) {
			String name = group.getMainName();
			if ((name != null && name.toLowerCase().contains(key))
					|| group.getSearchElement().key.contains(key)) {
				result.add(group);
			}
		}
		return result;
	}

	/**
	 * Sets the group's message shield: 1 forbids its messages, 0 allows them.
	 */
	public void setGroupStatus(int groupId, int status) {
		GroupEntity group = findGroup(groupId);
		// An unknown id changes nothing and posts only SHIELD_GROUP_FAIL.
		if (group == null) {
			EventBus.getDefault().post(new GroupEvent(GroupEvent.Event.SHIELD_GROUP_FAIL, null));
			return;
		}
		group.setShieldStatus(status);
		if (DbInterface.getInstance().isInit()) {
			DbInterface.getInstance().saveGroup(group);
		}
		EventBus.getDefault().post(new GroupEvent(GroupEvent.Event.SHIELD_GROUP_OK, group));
	}
}
