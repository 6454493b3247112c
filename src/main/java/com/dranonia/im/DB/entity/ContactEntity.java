package com.dranonia.im.DB.entity;

/**
 * A contact as a row of the USER table, keyed by the contact's user id (the peer id).
 */
public class ContactEntity extends UserEntity2 {

	public ContactEntity() {
	}

	public ContactEntity(int peerId, String realName, String mainName, String avatar,
			Integer userType, int departmentId, String signInfo, int status, String phone,
			Integer userCode, Integer gender, String email, String searchKey, String remark,
			String pinyin, int created, int updated) {
		super(peerId, realName, mainName, avatar, userType, departmentId, signInfo, status,
				phone, userCode, gender, email, searchKey, remark, pinyin, created, updated);
	}

	/**
	 * Copies the stored fields of a contact, so it can be saved in the USER table.
	 */
	public ContactEntity(UserEntity2 user) {
		this(user.peerId, user.realName, user.mainName, user.avatar, user.userType,
				user.departmentId, user.signInfo, user.status, user.phone, user.userCode,
				user.gender, user.email, user.searchKey, user.remark, user.pinyin, user.created,
				user.updated);
	}
}
