/*
 * Posts USER_INFO_UPDATE on the default EventBus whenever notifyUsersUpdated is called; it keeps
 * no state besides its single instance.
 */
package com.dranonia.im.imservice.connect;

import com.dranonia.im.imservice.event.UserInfoEvent;

import de.greenrobot.event.EventBus;

/**
 * Tells the screens that user data changed.
 */
public class UserInfoManager {

	private static UserInfoManager instance = new UserInfoManager();

	public static UserInfoManager getInstance() {
		return instance;
	}

	public void notifyUsersUpdated() {
		EventBus.getDefault().post(UserInfoEvent.USER_INFO_UPDATE);
	}
}
