/*
 * Holds one group with a getter and setter per column, and converts its member list between the
 * stored comma-separated string and a list of int ids. setMemberList writes userList and
 * getMemberIds parses it, so both views come from the same string. userCnt is a separate field
 * that neither of them updates. Each group also owns a SearchElement, created with the entity and
 * never replaced, since there is no setter for it.
 */
package com.dranonia.im.DB.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * One row of the GROUP_INFO table, keyed by the group id (the peer id). The member ids are stored
 * as one comma-separated column.
 */
public class GroupEntity {

	private int peerId;
	private String mainName;
	private String avatar;
	private int creatorId;
	private int groupType;
	private int shieldStatus;
	private int userCnt;
	private int version;
	private String userList;
	private int created;
	private int updated;

	private SearchElement searchElement = new SearchElement();

	public GroupEntity() {
	}

	public GroupEntity(int peerId, String mainName, String avatar, int creatorId, int groupType,
			int shieldStatus, int userCnt, int version, String userList, int created,
			int updated) {
		this.peerId = peerId;
		this.mainName = mainName;
		this.avatar = avatar;
		this.creatorId = creatorId;
		this.groupType = groupType;
		this.shieldStatus = shieldStatus;
		this.userCnt = userCnt;
		this.version = version;
		this.userList = userList;
		this.created = created;
		this.updated = updated;
	}

	public int getPeerId() {
		return peerId;
	}

	public void setPeerId(int peerId) {
		this.peerId = peerId;
	}

	public String getMainName() {
		return mainName;
	}

	public void setMainName(String mainName) {
		this.mainName = mainName;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public int getCreatorId() {
		return creatorId;
	}

	public void setCreatorId(int creatorId) {
		this.creatorId = creatorId;
	}

	public int getGroupType() {
		return groupType;
	}

	public void setGroupType(int groupType) {
		this.groupType = groupType;
	}

	public int getShieldStatus() {
		return shieldStatus;
	}

	public void setShieldStatus(int shieldStatus) {
		this.shieldStatus = shieldStatus;
	}

	public int getUserCnt() {
		return userCnt;
	}

	public void setUserCnt(int userCnt) {
		this.userCnt = userCnt;
	}

	public int getVersion() {
		return version;
	}

	public void setVersion(int version) {
		this.version = version;
	}

	/** The member ids as stored, e.g. "3,7,12"; empty for no members. */
	public String getUserList() {
		return userList;
	}

	public void setUserList(String userList) {
		this.userList = userList;
	}

	/**
	 * Joins the ids with commas and no spaces, adding a comma only before the second and later
	 * ids. For example, [3, 7, 12] gives "3,7,12" and an empty list gives "".
	 */
	public void setMemberList(List<Integer> memberIds) {
		StringBuilder sb = new StringBuilder();
		for (Integer memberId : memberIds) {
			if (sb.length() > 0) {
				sb.append(',');
			}
			sb.append(memberId);
		}
		userList = sb.toString();
	}

	public List<Integer> getMemberIds() {
		List<Integer> memberIds = new ArrayList<Integer>();
		// A null or empty userList yields an empty list. Otherwise each piece must parse as an
		// int: "3,7,12" gives [3, 7, 12], while a piece such as " 7", or an empty piece between
		// two commas, throws NumberFormatException. A trailing comma is ignored, because split
		// drops trailing empty pieces.
		if (userList != null && userList.length() > 0) {
			for (String memberId : userList.split(",")) {
				memberIds.add(Integer.valueOf(memberId));
			}
		}
		return memberIds;
	}

	public int getCreated() {
		return created;
	}

	public void setCreated(int created) {
		this.created = created;
	}

	public int getUpdated() {
		return updated;
	}

	public void setUpdated(int updated) {
		this.updated = updated;
	}

	public SearchElement getSearchElement() {
		return searchElement;
	}
}
