package com.dranonia.fabao.home.entity;

/**
 * Base of the request entities: the session token and user id that go with a request, and the
 * list option optType.
 */
public class Wbase {

	private String userToken;

	private String userUid;

	public String optType;

	public void setUserToken(String userToken) {
		this.userToken = userToken;
	}

	public void setUserUid(String userUid) {
		this.userUid = userUid;
	}
}
