/*
 * Parses an all-users protobuf response into user entities, caches each one in ContactDataStore,
 * writes the whole list through the owner's database interface, and then tells the owner that the
 * user list is loaded and fires TempChatEvent.ONSUCCESS. The save and notify steps run only after
 * parsing succeeds.
 */
package com.dranonia.im.imservice.connect;

import com.dranonia.im.DB.entity.UserEntity2;
import com.dranonia.im.imservice.callback.PacketCallback;
import com.dranonia.im.imservice.event.TempChatEvent;
import com.dranonia.im.protobuf.IMBaseDefine;
import com.dranonia.im.protobuf.IMBuddy;
import com.dranonia.im.protobuf.convert.ProtoBuf2JavaBean;
import com.google.protobuf.CodedInputStream;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

class AllUserListHandler extends PacketCallback {
    final MessageManager owner;
    
    AllUserListHandler(MessageManager responseManager) {
        owner = responseManager;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void handleResponse(Object response) {
        try {
            // The response object must be a CodedInputStream. A parse failure throws IOException,
            // which is caught below, so nothing is saved and neither the loaded callback nor the
            // success event runs.
            IMBuddy.IMAllUserRsp resp = IMBuddy.IMAllUserRsp.parseFrom((CodedInputStream) response);
            List<IMBaseDefine.UserInfo> userList = resp.getUserListList();
            List<UserEntity2> dbUserList = new ArrayList<UserEntity2>();
            int count = userList.size();
            for (int i = 0; i < count; i++) {
                // Each protobuf user is converted with a status argument of -1.
                dbUserList.add(ProtoBuf2JavaBean.toUserEntityWithStatus(userList.get(i), -1));
            }
            
            for (UserEntity2 user : dbUserList) {
                ContactDataStore.getInstance().saveUser(user);
            }
            
            // The database save comes after the in-memory cache has been filled, and the loaded
            // callback and success event fire only after both.
            owner.dbInterface.saveUsers(dbUserList);
            owner.onUserListLoaded();
            owner.triggerEvent(TempChatEvent.ONSUCCESS);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onEnd() {

    }
}
