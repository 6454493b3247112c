package com.dranonia.im.DB.entity;

/**
 * The sender shown beside a chat message: user id, name and nick name.
 */
public class UserInfoEntity {

	private int id;
	private String name;
	private String nickName;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}
}
