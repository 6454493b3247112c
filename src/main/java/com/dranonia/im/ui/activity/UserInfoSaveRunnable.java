/*
 * Persists what the user detail screen loaded. The detail record is saved whenever it is present.
 * When the profile changed and belongs to someone other than the logged-in user, the user row, the
 * contact store, any friend-verify entry for that peer and the UPDATE event listeners are all
 * refreshed.
 */
package com.dranonia.im.ui.activity;

import com.dranonia.im.DB.DbInterface;
import com.dranonia.im.DB.entity.FriendEntity;
import com.dranonia.im.manager.UserManager;
import com.dranonia.im.imservice.connect.ContactDataStore;
import com.dranonia.im.imservice.event.UserDetailInfoUpdate;

class UserInfoSaveRunnable implements Runnable {

    final UserInfoDetailActivity activity;

    UserInfoSaveRunnable(UserInfoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.userDetail != null) {
            DbInterface.getInstance().saveUserDetail(activity.userDetail);
        }
        // The logged-in user's own profile is never written back here, even when infoChanged is
        // set.
        if (activity.infoChanged && activity.user.getPeerId() != UserManager.getInstance()
                .getLoginUser().getId()) {
            DbInterface.getInstance().saveUser(activity.user);
            // User types 3 and above are updated as friends, and lower types as contacts.
            if (activity.user.getUserType().intValue() >= 3) {
                ContactDataStore.getInstance().updateFriend(activity.user);
            } else {
                ContactDataStore.getInstance().updateContact(activity.user);
            }
            // A stored friend-verify record for the same peer gets the new name and avatar so it
            // matches the saved user.
            FriendEntity friendVerify = DbInterface.getInstance()
                    .getFriendVerify(activity.user.getPeerId());
            if (friendVerify != null) {
                friendVerify.setName(activity.user.getName());
                friendVerify.setAvatar(activity.user.getAvatar());
                DbInterface.getInstance().saveFriendVerify(
                        friendVerify);
            }
            // The event is posted only in this changed branch, so an unchanged profile sends no
            // update.
            de.greenrobot.event.EventBus.getDefault().post(UserDetailInfoUpdate.UPDATE);
        }
    }
}
