/*
 * Handles the server's reply to a user search started by BuddyManager.searchUser. A non-empty
 * reply replaces BuddyManager.users with the returned users, sorted by sort index, and then acts
 * by searchType: 1 posts SearchUserInfoEvent, 2 posts SearchUserInfoEventToQR and saves the users,
 * and 3 only saves them. Empty replies, timeouts and failures post the matching event for types 1
 * and 2 only.
 */
package com.dranonia.im.imservice.connect;

import com.dranonia.im.DB.DbInterface;
import com.dranonia.im.DB.entity.UserEntity2;
import com.dranonia.im.imservice.callback.PacketCallback;
import com.dranonia.im.imservice.event.SearchUserInfoEvent;
import com.dranonia.im.imservice.event.SearchUserInfoEventToQR;
import com.dranonia.im.protobuf.IMBuddy;
import com.dranonia.im.protobuf.convert.ProtoBuf2JavaBean;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;

class SearchUserCallback extends PacketCallback {
    /**
     * Set by the caller; values other than 1, 2 and 3 fill the list but post and save nothing.
     */
    private final int searchType;
    final BuddyManager buddyManager;
    SearchUserCallback(BuddyManager buddyManager, int searchType) {
        this.buddyManager = buddyManager;
        this.searchType = searchType;
    }

    @Override
    public void onTimeout() {
        if (searchType == 1) {
            buddyManager.postSearchUserInfoEvent(SearchUserInfoEvent.ONTIMEOUT);
        } else if (searchType ==2) {
            buddyManager.postSearchUserInfoEventToQR(SearchUserInfoEventToQR.ONTIMEOUT);
        }
    }

    @Override
    public void onSuccess(Object packet) {
        try {
            IMBuddy.IMAllUserRsp req = IMBuddy.IMAllUserRsp.parseFrom((com.google.protobuf.CodedInputStream) packet);
            if (req.getUserListList() != null && req.getUserListList().size() > 0) {
                if (buddyManager.users == null) {
                    buddyManager.users = new ArrayList<UserEntity2>();
                } else {
                    // The existing list is cleared rather than replaced, so a list obtained
                    // earlier from getUsers shows the new results.
                    buddyManager.users.clear();
                }
                int count = req.getUserListList().size();
                UserEntity2 user = null;
                for (int i = 0; i < count; i++) {
                    user = ProtoBuf2JavaBean.toUserEntityWithStatus(req.getUserListList().get(i),-1);
                    buddyManager.users.add(user);
                }
                // Sorting happens before any event, so listeners read results that are already
                // ordered.
                Collections.sort(buddyManager.users, new com.dranonia.im.imservice.connect.SearchResultComparator(this));
                if (searchType == 1) {
                    buddyManager.postSearchUserInfoEvent(SearchUserInfoEvent.ONSUCCESS);
                } else if (searchType == 2) {
                    // For type 2 the event is posted before the users are saved.
                    buddyManager.postSearchUserInfoEventToQR(SearchUserInfoEventToQR.ONSUCCESS);
                    DbInterface.getInstance().saveUsers(buddyManager.users);
                } else if (searchType == 3) {
                    DbInterface.getInstance().saveUsers(buddyManager.users);
                }
            } else {
                // An empty reply leaves BuddyManager.users unchanged, so it still holds the
                // previous search's results.
                if (searchType == 1) {
                    buddyManager.postSearchUserInfoEvent(SearchUserInfoEvent.NONEXISTENT);
                } else if (searchType == 2) {
                    buddyManager.postSearchUserInfoEventToQR(SearchUserInfoEventToQR.NONEXISTENT);
                }
            }
        } catch (IOException e) {
            // A reply that cannot be parsed counts as a failure for types 1 and 2.
            e.printStackTrace();
            if (searchType == 1) {
                buddyManager.postSearchUserInfoEvent(SearchUserInfoEvent.ONFAILD);
            } else if (searchType == 2) {
                buddyManager.postSearchUserInfoEventToQR(SearchUserInfoEventToQR.ONFAILD);
            }
        }
    }

    @Override
    public void onFailure() {
        if (searchType == 1) {
            buddyManager.postSearchUserInfoEvent(SearchUserInfoEvent.ONFAILD);
        } else if (searchType == 2) {
            buddyManager.postSearchUserInfoEventToQR(SearchUserInfoEventToQR.ONFAILD);
        }
    }
}
