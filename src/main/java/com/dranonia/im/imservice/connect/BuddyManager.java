/*
 * Handles the friend side of the IM connection: it builds buddy protobuf requests, sends them
 * through the shared ConnectionService, and reacts to friend notifications pushed by the server.
 * Replies to searches, user-info requests, remark edits and group moves come back through
 * SearchUserCallback, UsersInfoCallback, EditRemarkCallback and OperateFriendGroupCallback. Those
 * callbacks fill the users list or call the post methods here to publish EventBus events. Friend
 * requests are kept in the database through DbInterface as FriendEntity records whose status goes
 * from -1 while pending to 0 on agree or 1 otherwise. After an accepted request the friend's
 * details are pulled into ContactDataStore.
 */
package com.dranonia.im.imservice.connect;

import com.dranonia.fabao.publics.util.LogUtil;
import com.dranonia.im.DB.DbInterface;
import com.dranonia.im.DB.entity.FriendEntity;
import com.dranonia.im.DB.entity.UserEntity;
import com.dranonia.im.DB.entity.UserEntity2;
import com.dranonia.im.manager.UserManager;
import com.dranonia.im.imservice.event.DeleteFriendEvent;
import com.dranonia.im.imservice.event.EditRemarkEvent;
import com.dranonia.im.imservice.event.FriendResEvent;
import com.dranonia.im.imservice.event.NewFriendNotifyEvent;
import com.dranonia.im.imservice.event.SearchUserInfoEvent;
import com.dranonia.im.imservice.event.SearchUserInfoEventToQR;
import com.dranonia.im.imservice.event.UnreadCountEvent;
import com.dranonia.im.protobuf.IMBaseDefine;
import com.dranonia.im.protobuf.IMBuddy;
import com.dranonia.im.protobuf.convert.ProtoBuf2JavaBean;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class BuddyManager extends BaseManager {

    /**
     * Created eagerly when the class loads and never reassigned here, so getInstance returns the
     * same object without locking.
     */
    private static BuddyManager instance = new BuddyManager();
    public static String TAG = BuddyManager.class.toString();
    /**
     * Taken once when the singleton is built; every request in this class goes through this
     * ConnectionService.
     */
    public ConnectionService requestSender = ConnectionService.getInstance();
    /**
     * Holds the latest search result and is shared with SearchUserCallback, which clears and
     * refills it; it stays null until a search finds at least one user.
     */
    List<UserEntity2> users;

    public static BuddyManager getInstance() {
        return instance;
    }

    public List<UserEntity2> getUsers() {
        return users;
    }

    /**
     * Returns the same list as getUsers, so a caller holding it sees it change when the next
     * search clears and refills it.
     */
    public List<UserEntity2> getSearchResults() {
        return users;
    }

    @Override
    public void reset() {

    }

    /**
     * Creates the contact managers when the service starts, so they hear the login.
     */
    @Override
    public void doOnStart() {
        ContactDataStore.getInstance();
        GroupManager.getInstance();
        UnreadMsgManager.getInstance();
        SessionManager.getInstance();
    }

    /**
     * 批量获取用户信息
     */
    public void requestUsersInfo(List<Integer> userIds) {
        // The reply goes to UsersInfoCallback, which caches and stores each returned user; nothing
        // is posted from here, and that callback ignores a timeout or failure.
        IMBuddy.IMUsersInfoReq req = IMBuddy.IMUsersInfoReq.newBuilder().setQueryType(1)
                .addAllUserIdList(userIds).build();
        requestSender.sendRequest(req, 2, 516, new UsersInfoCallback(this));
    }

    /**
     * 获取用户信息，11位时按账号查找，否则按用户id查找
     */
    public void searchUser(String uId, int searchType) {
        UserEntity2 user = null;
        // The local contact store is checked first: an 11-character id is looked up as an account,
        // and anything else is parsed as a numeric user id, so "42" becomes findUserById(42).
        if (uId.length() == 11) {
            user = ContactDataStore.getInstance().findUserByAccount(uId);
        } else {
            user = ContactDataStore.getInstance().findUserById(Integer.parseInt(uId));
        }
        // A local hit replaces the shared results with that single user and posts
        // SearchUserInfoEvent.ONSUCCESS whatever searchType is; only a miss goes to the server,
        // where searchType picks the event the callback posts.
        if (user != null) {
            if (users == null) {
                users = new ArrayList<UserEntity2>();
            } else {
                users.clear();
            }
            users.add(user);
            postSearchUserInfoEvent(SearchUserInfoEvent.ONSUCCESS);
        } else {
            IMBuddy.IMFindUserInfoReq req = IMBuddy.IMFindUserInfoReq.newBuilder()
                    .setQueryType(1).setKeyword(uId).build();
            requestSender.sendRequest(req, 2, 550, new SearchUserCallback(this, searchType));
        }
    }

    /**
     * 发送添加好友请求
     *
     * @param userId 用户的id
     */
    public void sendAddFriendRequest(int userId, String signature) {
        // The asker is the logged-in user, sent by account id, and the friend is put in group 1
        // with an empty remark. No callback is passed, so any reply is handled outside this
        // method.
        UserEntity userEntity = UserManager.getInstance().getLoginUser();
        IMBuddy.IMAddFriendReq req = IMBuddy.IMAddFriendReq.newBuilder()
                .setUserId(userEntity.getAccountId()).setFriendId(userId).setGroupId(1).setRemark("").setSignature(signature).build();
        requestSender.sendRequest(req, 2, 530);
    }

    /**
     * 接收到添加好友请求后的回调
     */
    public void onAddFriendNotify(IMBuddy.IMAddFriendReq res) {
        List<FriendEntity> users = new ArrayList<FriendEntity>();
        FriendEntity request = ProtoBuf2JavaBean.toFriendEntityFromRequest(res);
        // pending (-1) until answered; the asker's validation text comes as the signature
        request.setStatus(-1);
        request.setExtraMessage(res.getSignature());
        // Creation time is whole seconds since the epoch, cast to int.
        request.setCreated((int) (System.currentTimeMillis() / 1000));
        users.add(request);
        // The earlier record is read before saveFriendVerifies writes the new one, because the
        // unread count goes up only when there was no record or its status was above -1. A
        // repeated request from someone still pending (-1) is saved again without being counted
        // twice.
        FriendEntity friendEntity = DbInterface.getInstance().getFriendVerify(
                res.getUserId());
        if (friendEntity == null||friendEntity.getStatus() > -1) {
            EventBus.getDefault().post(new UnreadCountEvent(1, true));
        }
        DbInterface.getInstance().saveFriendVerifies(users);
        EventBus.getDefault().post(NewFriendNotifyEvent.ONSUCCESS);
        NewFriendManager.getInstance().addNewFriends(users);
    }

    /**
     * 发送确认已经收到的好友添加请求的回调
     */
    public void sendFriendNotifyRes(int userId, int resultCode) {
        IMBuddy.IMFriendNotifyRes friendResult = IMBuddy.IMFriendNotifyRes
                .newBuilder().setUserId(userId).setResultCode(resultCode).build();
        requestSender.sendRequest(friendResult, 2, 547);
    }

    /**
     * 回复好友添加请求（同意或拒绝）
     */
    public void replyFriendRequest(int friendId,
                                      IMBaseDefine.FriendResStatusType agree, String remark,
                                      String signature) {
        int userId = UserManager.getInstance().getLoginUser().getUserId();
        IMBuddy.IMReverseAddFriendReq.Builder reqAdd = IMBuddy.IMReverseAddFriendReq
                .newBuilder().setUserId(userId).setFriendId(friendId).setResStatus(agree);
        // Agree adds group 1 and the remark, refuse adds the signature, and any other status sends
        // only the ids and the status.
        if (IMBaseDefine.FriendResStatusType.FRIENDRES_STATUS_AGREE == IMBaseDefine.FriendResStatusType
                .valueOf(agree.ordinal())) {
            reqAdd.setGroupId(1);
            reqAdd.setRemark(remark);
        } else if (IMBaseDefine.FriendResStatusType.FRIENDRES_STATUS_REFUSE == IMBaseDefine.FriendResStatusType
                .valueOf(agree.ordinal())) {
            reqAdd.setSignature(signature);
        }
        IMBuddy.IMReverseAddFriendReq req = reqAdd.build();
        requestSender.sendRequest(req, 2, 532);
    }

    /**
     * 好友通知回调
     */
    public void onFriendNotify(IMBuddy.IMFriendNotifyReq res) {
        // Only an accepted request leads to fetching the new friend's details into
        // ContactDataStore; other statuses are ignored.
        if (res.getResStatus() == IMBaseDefine.FriendResStatusType.FRIENDRES_STATUS_AGREE) {
            List<Integer> uids = new ArrayList<Integer>();
            uids.add(res.getFriendId());
            ContactDataStore.getInstance().requestUsers(uids);
        }
    }

    /**
     * 添加好友结果回调
     */
    public void onReverseAddFriendRes(IMBuddy.IMCommonOperFriendRes res) {
        List<FriendEntity> uids = DbInterface.getInstance()
                .getAllFriendVerifies();
        // Every stored record for this friend id is updated, not just the first. Agree sets status
        // 0 through updateFriendVerifyStatus; any other result sets 1 and saves the whole record
        // again.
        for (int i = 0; i < uids.size(); i++) {
            FriendEntity user = uids.get(i);
            if (res.getFriendId() == user.getUserId()) {
                if (res.getResStatus() == IMBaseDefine.FriendResStatusType.FRIENDRES_STATUS_AGREE) {
                    user.setStatus(0);
                    DbInterface.getInstance().updateFriendVerifyStatus(user, 0);
                } else {
                    LogUtil.warnMessage(TAG,
                            "onIMReverseAddFriendRes#新朋友" + user.getUserId()
                                    + "在另一台设备已拒绝添加");
                    user.setStatus(1);
                    DbInterface.getInstance().saveFriendVerify(user);
                }
            }
        }
        // After an accept the friend's details are requested and the contact list is refreshed.
        // The unread decrement and the FriendResEvent below are posted for every result.
        if (res.getResStatus() == IMBaseDefine.FriendResStatusType.FRIENDRES_STATUS_AGREE) {
            // 同意添加好友后获取对方信息
            List<Integer> users = new ArrayList<Integer>();
            users.add(res.getFriendId());
            ContactDataStore.getInstance().requestUsers(users);
            ContactDataStore.getInstance().refresh();
        }
        // 通知未读数目更改
        EventBus.getDefault().post(new UnreadCountEvent(-1, true));
        FriendResEvent event = new FriendResEvent();
        event.userId = res.getFriendId();
        event.status = res.getResStatus();
        EventBus.getDefault().post(event);
    }

    /**
     * Requests the friend's details whatever result code the reply carries.
     */
    public void onFriendNotifyRes(IMBuddy.IMFriendNotifyRes res) {
        List<Integer> friendIds = new ArrayList<Integer>();
        friendIds.add(res.getFriendId());
        ContactDataStore.getInstance().requestUsers(friendIds);
    }


    /**
     * 修改好友备注
     */
    public void editFriendRemark(int friendUserId, int remarkUserId,
                                 String newRemarkName) {
        // friendUserId goes into the request's userId and remarkUserId into its friendId.
        // EditRemarkCallback keeps remarkUserId so the posted event can name the friend.
        IMBuddy.IMChgFriendRemarkReq req = IMBuddy.IMChgFriendRemarkReq.newBuilder()
                .setUserId(friendUserId).setFriendId(remarkUserId).setRemark(newRemarkName).build();
        requestSender.sendRequest(req, 2, 536,
                new EditRemarkCallback(this, remarkUserId));
    }


    /**
     * 将好友转移到其他分组
     *
     * @param userId      用户id
     * @param groupId     分组id
     */
    public void operateFriendGroup(int userId, int groupId) {
        // OperateFriendGroupCallback is given both the group id and the user id so it can act on
        // the reply.
        IMBuddy.IMCommonOperFriendGroupRes res = IMBuddy.IMCommonOperFriendGroupRes.newBuilder()
                .setUserId(userId).setGroupId(groupId).build();
        requestSender.sendRequest(res, 2, 534, new OperateFriendGroupCallback(
                this, groupId, userId));
    }

    /**
     * The callbacks use these helpers to publish their outcome on the default EventBus.
     */
    public void postSearchUserInfoEvent(SearchUserInfoEvent event) {
        EventBus.getDefault().post(event);
    }

    public void postSearchUserInfoEventToQR(SearchUserInfoEventToQR event) {
        EventBus.getDefault().post(event);
    }

    public void postRemarkEvent(EditRemarkEvent.RemarkEvent event) {
        EventBus.getDefault().post(event);
    }

    public void postDeleteEvent(DeleteFriendEvent.DeleteEvent event) {
        EventBus.getDefault().post(event);
    }

}
