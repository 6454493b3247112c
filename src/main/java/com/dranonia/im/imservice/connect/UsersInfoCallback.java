/*
 * Stores the users returned for a batch user-info request. Each user is converted with status -1
 * and put into ContactDataStore; then the whole list is saved through DbInterface and
 * UserInfoManager is notified once.
 */
package com.dranonia.im.imservice.connect;

import com.dranonia.im.DB.DbInterface;
import com.dranonia.im.DB.entity.UserEntity2;
import com.dranonia.im.imservice.callback.PacketCallback;
import com.dranonia.im.protobuf.IMBaseDefine;
import com.dranonia.im.protobuf.IMBuddy;
import com.dranonia.im.protobuf.convert.ProtoBuf2JavaBean;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 获取用户回调
 */
class UsersInfoCallback extends PacketCallback{
	final BuddyManager buddyManager;
	UsersInfoCallback(BuddyManager buddyManager){
		this.buddyManager = buddyManager;
	}

	/**
	 * Timeouts and failures are ignored, so nothing is posted when the request does not complete.
	 */
	@Override
	public void onTimeout() {
		
	}

	@Override
	public void onSuccess(Object packet) {
		try {
			IMBuddy.IMAllUserRsp req = IMBuddy.IMAllUserRsp
					.parseFrom((com.google.protobuf.CodedInputStream) packet);
			List<IMBaseDefine.UserInfo> userInfo = req.getUserListList();
			List<UserEntity2> users = new ArrayList<UserEntity2>();
			UserEntity2 userEntity = null;
			for (int i = 0; i < userInfo.size(); i++) {
				userEntity = ProtoBuf2JavaBean.toUserEntityWithStatus(
						userInfo.get(i), -1);
				users.add(userEntity);
				ContactDataStore.getInstance().putUser(userEntity);
			}
			// Saving and notifying happen after the loop, so an empty reply still saves an empty
			// list and notifies.
			DbInterface.getInstance().saveUsers(users);
			UserInfoManager.getInstance().notifyUsersUpdated();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onFailure() {
		
	}
}
