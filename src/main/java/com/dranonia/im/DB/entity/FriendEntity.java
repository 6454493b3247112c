/*
 * Holds a friend request as plain getter and setter pairs. Because the alias methods share
 * storage, writing through setPeerId also changes what getFbid and getUserId return, and setName
 * changes what getMainName and getNickName return. Every field starts at its default, 0 or null,
 * when the no-argument constructor is used.
 */
package com.dranonia.im.DB.entity;

/**
 * One row of the friendVerify table: a friend request, keyed by the fbid of the other user. That
 * id is also read as the peer id and the user id; the name is read as main name, nick name or
 * name.
 */
public class FriendEntity {

	private int fbid;
	private int friendId;
	private int status;
	private String mainName;
	private String avatar;
	private String remark;
	/**
	 * groupId is boxed and may be null, unlike the other numeric fields, which default to 0.
	 */
	private Integer groupId;
	private String extraMessage;
	private int created;
	private int updated;

	public FriendEntity() {
	}

	/**
	 * Arguments follow the field order, with fbid first and friendId second. Both are int, so
	 * passing them swapped compiles and stores the two ids reversed.
	 */
	public FriendEntity(int fbid, int friendId, int status, String mainName, String avatar,
			String remark, Integer groupId, String extraMessage, int created, int updated) {
		this.fbid = fbid;
		this.friendId = friendId;
		this.status = status;
		this.mainName = mainName;
		this.avatar = avatar;
		this.remark = remark;
		this.groupId = groupId;
		this.extraMessage = extraMessage;
		this.created = created;
		this.updated = updated;
	}

	public int getFbid() {
		return fbid;
	}

	public void setFbid(int fbid) {
		this.fbid = fbid;
	}

	public int getPeerId() {
		return fbid;
	}

	public void setPeerId(int peerId) {
		this.fbid = peerId;
	}

	/**
	 * There is no setUserId. The same value is set through setFbid or setPeerId.
	 */
	public int getUserId() {
		return fbid;
	}

	public int getFriendId() {
		return friendId;
	}

	public void setFriendId(int friendId) {
		this.friendId = friendId;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getMainName() {
		return mainName;
	}

	public void setMainName(String mainName) {
		this.mainName = mainName;
	}

	public String getNickName() {
		return mainName;
	}

	/**
	 * setName has no matching getName. Its value is read back through getMainName or getNickName.
	 */
	public void setName(String name) {
		this.mainName = name;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public Integer getGroupId() {
		return groupId;
	}

	public void setGroupId(Integer groupId) {
		this.groupId = groupId;
	}

	public String getExtraMessage() {
		return extraMessage;
	}

	public void setExtraMessage(String extraMessage) {
		this.extraMessage = extraMessage;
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
}
