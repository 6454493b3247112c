/*
 * Turns protobuf messages from the IM protocol into the app's entity objects, and protocol enums
 * into the int codes those entities store. Message conversion picks a builder by MsgType: text,
 * location, file, order and top-up messages go to MessageBuilder, while audio is parsed here and
 * its bytes are written to a file. Session and unread conversions decrypt the latest message text
 * through the Security singleton before storing it. Group, department and friend-request
 * conversions read the logged-in id from AccountManager. Contact and group conversions fill a
 * ContactCache search element. Every code-mapping method throws IllegalArgumentException on an
 * enum value it does not list.
 */
package com.dranonia.im.protobuf.convert;

import android.text.TextUtils;

import com.dranonia.fabao.publics.util.FileUtils;
import com.dranonia.im.DB.DbInterface;
import com.dranonia.im.DB.entity.DepartmentEntity;
import com.dranonia.im.DB.entity.FriendEntity;
import com.dranonia.im.DB.entity.GroupEntity;
import com.dranonia.im.DB.entity.MessageEntity;
import com.dranonia.im.DB.entity.SessionEntity;
import com.dranonia.im.DB.entity.UserEntity2;
import com.dranonia.im.util.AccountManager;
import com.dranonia.im.util.ByteUtil;
import com.dranonia.im.util.cache.ContactCache;
import com.dranonia.im.imservice.entity.AudioMessage;
import com.dranonia.im.imservice.entity.MessageBuilder;
import com.dranonia.im.imservice.entity.UnreadEntity;
import com.dranonia.im.protobuf.IMBaseDefine;
import com.dranonia.im.protobuf.IMBaseDefine.ContactSessionInfo;
import com.dranonia.im.protobuf.IMBaseDefine.DepartInfo;
import com.dranonia.im.protobuf.IMBaseDefine.GroupInfo;
import com.dranonia.im.protobuf.IMBaseDefine.GroupType;
import com.dranonia.im.protobuf.IMBaseDefine.MsgInfo;
import com.dranonia.im.protobuf.IMBaseDefine.MsgType;
import com.dranonia.im.protobuf.IMBaseDefine.SessionType;
import com.dranonia.im.protobuf.IMBaseDefine.UnreadInfo;
import com.dranonia.im.protobuf.IMBaseDefine.UserInfo;
import com.dranonia.im.protobuf.IMBuddy.IMAddFriendReq;
import com.dranonia.im.protobuf.IMBuddy.IMCommonOperFrienInfo;
import com.dranonia.im.protobuf.IMGroup.IMGroupCreateRsp;
import com.dranonia.im.protobuf.IMMessage.IMMsgData;
import com.mogujie.tt.Security;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public class ProtoBuf2JavaBean {

    // IMBaseDefine

    public static DepartmentEntity toDepartmentEntity(DepartInfo department) {
        // Id and name come from the protocol. Priority and status are fixed at 1, and created and
        // updated both hold the logged-in id.
        DepartmentEntity departmentEntity = new DepartmentEntity();
        int loginId = AccountManager.getInstance().getLoginId();
        departmentEntity.setDepartId(department.getDepartId());
        departmentEntity.setDepartName(department.getDepartName());
        departmentEntity.setPriority(1);
        departmentEntity.setStatus(1);
        departmentEntity.setCreated(loginId);
        departmentEntity.setUpdated(loginId);
        return departmentEntity;
    }

    /**
     * Fills every user field from the protocol object, with updateTime as both the created and the
     * updated value, and status fixed at 1.
     */
    public static UserEntity2 toUserEntityWithStatus(UserInfo userInfo, int updateTime) {
        UserEntity2 userEntity = new UserEntity2();
        userEntity.setRealName(userInfo.getRealName());
        userEntity.setUserType(Integer.valueOf(userInfo.getUserType()));
        userEntity.setDepartmentId(userInfo.getDepartmentId());
        userEntity.setCreated(updateTime);
        userEntity.setAvatar(userInfo.getAvatarUrl());

        // A missing or empty nickname falls back to the user code as a decimal string, so userCode
        // 10086 gives the main name "10086".
        if (userInfo.getNickName() != null && userInfo.getNickName().length() > 0) {
            userEntity.setMainName(userInfo.getNickName());
        } else {
            userEntity.setMainName(new StringBuilder(String.valueOf(userInfo.getUserCode())).toString());
        }

        userEntity.setSignInfo(userInfo.getSignInfo());
        userEntity.setUpdated(updateTime);
        userEntity.setCreated(updateTime);
        userEntity.setPeerId(userInfo.getUserId());
        userEntity.setStatus(1);
        userEntity.setPhone(userInfo.getUserTel());
        userEntity.setUserCode(Integer.valueOf(userInfo.getUserCode()));
        userEntity.setGender(Integer.valueOf(userInfo.getUserGender()));
        userEntity.setEmail(userInfo.getEmail());

        // fill the search element from the real name, else from the main name
        if (!TextUtils.isEmpty(userEntity.getRealName())) {
            ContactCache.fillSearchElement(userEntity.getRealName(), userEntity.getSearchElement());
        } else {
            ContactCache.fillSearchElement(userEntity.getMainName(), userEntity.getSearchElement());
        }
        // The search key is copied from the element just filled, so fillSearchElement has to run
        // first.
        userEntity.setSearchKey(userEntity.getSearchElement().key);
        return userEntity;
    }

    /**
     * Copies only contact fields such as department, avatar, id, phone, code, gender and email.
     * Names and timestamps are left as the new entity holds them.
     */
    public static UserEntity2 toUserEntity(UserInfo userInfo) {
        UserEntity2 userEntity = new UserEntity2();
        userEntity.setDepartmentId(userInfo.getDepartmentId());
        userEntity.setAvatar(userInfo.getAvatarUrl());
        userEntity.setPeerId(userInfo.getUserId());
        userEntity.setPhone(userInfo.getUserTel());
        userEntity.setUserCode(Integer.valueOf(userInfo.getUserCode()));
        userEntity.setGender(Integer.valueOf(userInfo.getUserGender()));
        userEntity.setEmail(userInfo.getEmail());

        // fill the search element from the real name, else from the main name
        if (!TextUtils.isEmpty(userEntity.getRealName())) {
            ContactCache.fillSearchElement(userEntity.getRealName(), userEntity.getSearchElement());
        } else {
            ContactCache.fillSearchElement(userEntity.getMainName(), userEntity.getSearchElement());
        }
        userEntity.setSearchKey(userEntity.getSearchElement().key);
        return userEntity;
    }

    /**
     * Builds the session row shown in the session list, including the decrypted preview of the
     * latest message. Any exception in the steps below, including from decryption or the database
     * lookup, is printed, and null is returned instead of a partial entity.
     */
    public static SessionEntity toSessionEntity(ContactSessionInfo sessionInfo) {
        SessionEntity sessionEntity = null;
        try {
            sessionEntity = new SessionEntity();
            int msgTypeCode = ProtoBuf2JavaBean.toMsgTypeCode(sessionInfo.getLatestMsgType());
            sessionEntity.setLatestMsgType(msgTypeCode);
            sessionEntity.setPeerType(ProtoBuf2JavaBean.toSessionTypeCode(sessionInfo.getSessionType()));
            sessionEntity.setPeerId(sessionInfo.getSessionId());
            // The key is built only once peer type and peer id are both set.
            sessionEntity.buildSessionKey();
            sessionEntity.setTalkId(sessionInfo.getLatestMsgFromUserId());
            sessionEntity.setLatestMsgId(sessionInfo.getLatestMsgId());
            sessionEntity.setCreated(sessionInfo.getUpdatedTime());

            String encryedMsg = sessionInfo.getLatestMsgData().toStringUtf8();
            Security security = Security.getInstance();
            String decryedMsg = new String(security.DecryptMsg(encryedMsg));
            // Codes 1 and 17 are single and group text in toMsgTypeCode, so only text previews go
            // through toDisplayText. Other types keep the decrypted string as it is.
            if (msgTypeCode == 17 || msgTypeCode == 1)
                decryedMsg = MessageBuilder.toDisplayText(decryedMsg);
            sessionEntity.setLatestMsgData(decryedMsg);

            sessionEntity.setUpdated(sessionInfo.getUpdatedTime());
            // An empty preview becomes a single space, and its type is forced to 1 (single text),
            // so the session always has some text to show.
            if (TextUtils.isEmpty(sessionEntity.getLatestMsgData())) {
                // no latest message text: show a blank one as plain text
                sessionEntity.setLatestMsgData(" ");
                sessionEntity.setLatestMsgType(1);
            }


            // The peer name is the real name of the sender of the latest message, looked up by
            // talk id in the local database. It is an empty string when that user is not stored or
            // has no real name.
            UserEntity2 userEntity = DbInterface.getInstance().getUser(sessionEntity.getTalkId());
            if (userEntity != null && !TextUtils.isEmpty(userEntity.getRealName())) {
                sessionEntity.setPeerName(userEntity.getRealName());
            } else {
                sessionEntity.setPeerName("");
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        return sessionEntity;
    }

    /**
     * Copies group fields from the server's group info. Created and updated hold the logged-in id,
     * and the group type goes through toGroupTypeCode, so an unlisted GroupType throws.
     */
    public static GroupEntity toGroupEntity(GroupInfo groupInfo) {
        GroupEntity groupEntity = new GroupEntity();
        int loginId = AccountManager.getInstance().getLoginId();
        groupEntity.setUpdated(loginId);
        groupEntity.setCreated(loginId);
        groupEntity.setMainName(groupInfo.getGroupName());
        groupEntity.setAvatar(groupInfo.getGroupAvatar());
        groupEntity.setCreatorId(groupInfo.getGroupCreatorId());
        groupEntity.setPeerId(groupInfo.getGroupId());
        groupEntity.setGroupType(toGroupTypeCode(groupInfo.getGroupType()));
        groupEntity.setShieldStatus(groupInfo.getShieldStatus());
        groupEntity.setUserCnt(groupInfo.getMemberCount());
        groupEntity.setVersion(groupInfo.getVersion());
        groupEntity.setMemberList(groupInfo.getGroupMemberListList());

        // Only the search element is filled here. No search key is copied out of it.
        ContactCache.fillSearchElement(groupEntity.getMainName(), groupEntity.getSearchElement());
        return groupEntity;
    }


    // IMGroup
    public static GroupEntity toGroupEntityFromCreateRsp(IMGroupCreateRsp createRsp) {
        GroupEntity groupEntity = new GroupEntity();
        int loginId = AccountManager.getInstance().getLoginId();

        groupEntity.setMainName(createRsp.getGroupName());
        groupEntity.setMemberList(createRsp.getUserIdListList());
        groupEntity.setCreatorId(createRsp.getUserId());
        groupEntity.setPeerId(createRsp.getGroupId());
        groupEntity.setUpdated(loginId);
        groupEntity.setCreated(loginId);
        groupEntity.setAvatar("");
        groupEntity.setGroupType(2);
        groupEntity.setShieldStatus(0);
        groupEntity.setUserCnt(createRsp.getUserIdListCount());
        groupEntity.setVersion(1);

        ContactCache.fillSearchElement(groupEntity.getMainName(), groupEntity.getSearchElement());

        return groupEntity;
    }

    // IMBuddy
    public static FriendEntity toFriendEntity(IMCommonOperFrienInfo friendInfo) {
        FriendEntity friendEntity = new FriendEntity();
        friendEntity.setFriendId(friendInfo.getFriendId());
        friendEntity.setStatus(1);
        friendEntity.setMainName(friendInfo.getNickName());
        if (TextUtils.isEmpty(friendInfo.getNickName())) {
            friendEntity.setMainName(new StringBuilder(String.valueOf(friendInfo.getUserId())).toString());
        }
        friendEntity.setAvatar(friendInfo.getAvatarUrl());
        friendEntity.setRemark(friendInfo.getRemark());
        friendEntity.setGroupId(Integer.valueOf(-1));
        friendEntity.setAvatar(friendInfo.getAvatarUrl());
        friendEntity.setUpdated(friendInfo.getUpdateTime());
        friendEntity.setCreated(friendInfo.getUpdateTime());
        friendEntity.setPeerId(friendInfo.getFriendId());
        return friendEntity;
    }

    /**
     * Makes a friend entity from an outgoing add request. The peer id is the request's user id
     * while the friend id is the requested friend, and created and updated both hold the logged-in
     * id.
     */
    public static FriendEntity toFriendEntityFromRequest(IMAddFriendReq friendReq) {
        int loginId = AccountManager.getInstance().getLoginId();
        FriendEntity friendEntity = new FriendEntity();
        friendEntity.setFriendId(friendReq.getFriendId());
        friendEntity.setRemark(friendReq.getRemark());
        friendEntity.setStatus(1);
        friendEntity.setMainName(friendReq.getNickName());
        friendEntity.setGroupId(Integer.valueOf(-1));
        friendEntity.setAvatar(friendReq.getAvatarUrl());
        friendEntity.setUpdated(loginId);
        friendEntity.setCreated(loginId);
        friendEntity.setPeerId(friendReq.getUserId());
        return friendEntity;
    }


    /**
     * Chooses the builder by protocol message type. Audio parse errors (JSON or encoding) give
     * null, and a type not listed in the switch throws a RuntimeException rather than returning
     * null.
     */
    public static MessageEntity toMessageEntity(MsgInfo message) {
        switch (message.getMsgType()) {
            case MSG_TYPE_SINGLE_TEXT:
            case MSG_TYPE_GROUP_TEXT:
                return toTextMessageEntity(message);

            case MSG_TYPE_SINGLE_AUDIO:
            case MSG_TYPE_GROUP_AUDIO:
                try {
                    return toAudioMessage(message);
                } catch (JSONException e) {
                    return null;
                } catch (UnsupportedEncodingException e) {
                    return null;
                }

            case MSG_TYPE_LOCATION_SHARING:
                return toLocationMessageEntity(message);

            case MSG_TYPE_FILE_TRANSFER:
                return toFileMessageEntity(message);


            // All order-family types, along with user check, share the default builder; top-up has
            // its own.
            case MSG_TYPE_ORDER_PUSH:
            case MSG_TYPE_ORDER_GRAB:
            case MSG_TYPE_ORDER_RESULT:
            case MSG_TYPE_ORDER_ENTRUST:
            case MSG_TYPE_ORDER_ACCEPT:
            case MSG_TYPE_ORDER_CANCEL:

            case MSG_TYPE_USER_CHECK:
            case MSG_TYPE_ORDER_WAITPAYMENT:
            case MSG_TYPE_ORDER_ALLCANCEL:
                return toDefaultMessageEntity(message);

            case MSG_TYPE_TOPUP_WITHDRAWAL:
                return toTopupMessageEntity(message);


            default:
                throw new RuntimeException("ProtoBuf2JavaBean#getMessageEntity wrong type!");
        }
    }

    public static MessageEntity toDefaultMessageEntity(MsgInfo message) {

        return MessageBuilder.buildDefaultMessage(message);
    }

    public static MessageEntity toLocationMessageEntity(MsgInfo message) {

        return MessageBuilder.buildLocationMessage(message);
    }

    public static MessageEntity toFileMessageEntity(MsgInfo message) {

        return MessageBuilder.buildFileMessage(message);
    }

    public static MessageEntity toTopupMessageEntity(MsgInfo message) {

        return MessageBuilder.buildTopupMessage(message);
    }

    public static MessageEntity toTextMessageEntity(MsgInfo message) {

        return MessageBuilder.buildTextMessage(message);
    }

    /**
     * Audio payload layout is a 4-byte length prefix followed by the raw audio bytes. The bytes
     * are saved to a file via FileUtils keyed by the sender id, and the entity keeps only the path
     * and the length.
     */
    public static AudioMessage toAudioMessage(MsgInfo message) throws JSONException,
            UnsupportedEncodingException {
        AudioMessage audioMessage = new AudioMessage();
        audioMessage.setFromId(message.getFromSessionId());
        audioMessage.setSessionKey(SessionHelper.buildSessionKey(message.getFromSessionId(), 1));
        audioMessage.setMsgId(message.getMsgId());
        audioMessage.setMsgType(toMsgTypeCode(message.getMsgType()));
        audioMessage.setStatus(3);
        audioMessage.setReadStatus(1);
        audioMessage.setDisplayType(3);
        audioMessage.setCreated(message.getCreateTime());
        audioMessage.setUpdated(message.getCreateTime());
        // 4-byte audio length followed by the audio content
        byte[] msgData = message.getMsgData().toByteArray();

        // With fewer than 4 bytes there is no prefix to read, so nothing is saved, read status
        // becomes 2, and path and length are cleared.
        if (msgData.length < 4) {
            // too short to hold the length prefix
            audioMessage.setReadStatus(2);
            audioMessage.setAudioPath("");
            audioMessage.setAudiolength(0);
        } else {
            // For a 10-byte payload, bytes 0–3 are decoded by ByteUtil.bytesToInt as the length
            // and bytes 4–9 (6 bytes) are saved. An exact 4-byte payload saves an empty file body.
            int msgDataLen = msgData.length;
            byte[] audioLenBuff = new byte[4];
            byte[] audioContent = new byte[msgDataLen - 4];
            System.arraycopy(msgData, 0, audioLenBuff, 0, 4);
            System.arraycopy(msgData, 4, audioContent, 0, msgDataLen - 4);
            int audioLen = ByteUtil.bytesToInt(audioLenBuff);
            String fileFullPath = FileUtils.saveBytes(audioContent, audioMessage.getFromId());
            audioMessage.setAudiolength(audioLen);
            audioMessage.setAudioPath(fileFullPath);
        }
        // The JSON content repeats path, length and read status as they stand after the branch
        // above, so both the short and the normal case produce all three keys.
        JSONObject contentObj = new JSONObject();
        contentObj.put("audioPath", audioMessage.getAudioPath());
        contentObj.put("audiolength", audioMessage.getAudiolength());
        contentObj.put("readStatus", audioMessage.getReadStatus());
        audioMessage.setContent(contentObj.toString());
        return audioMessage;
    }

    /**
     * Turns a live message packet into the same MsgInfo shape that toMessageEntity takes, with the
     * sender placed in fromSessionId. It then dispatches on the same type groups.
     */
    public static MessageEntity toMessageEntityFromData(IMMsgData message) {
        MessageEntity messageEntity = null;
        MsgType msgType = message.getMsgType();
        MsgInfo msgInfo = MsgInfo.newBuilder()
                .setMsgData(message.getMsgData())
                .setMsgId(message.getMsgId())
                .setMsgType(msgType)
                .setCreateTime(message.getCreateTime())
                .setFromSessionId(message.getFromUserId())
                .build();

        switch (msgType) {
            case MSG_TYPE_SINGLE_TEXT:
            case MSG_TYPE_GROUP_TEXT:
                messageEntity = toTextMessageEntity(msgInfo);
                break;
            case MSG_TYPE_SINGLE_AUDIO:
            case MSG_TYPE_GROUP_AUDIO:
                // Unlike toMessageEntity, audio parse failures are printed and fall through with
                // messageEntity still null.
                try {
                    messageEntity = toAudioMessage(msgInfo);
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                break;

            case MSG_TYPE_LOCATION_SHARING:
                messageEntity = toLocationMessageEntity(msgInfo);
                break;

            case MSG_TYPE_FILE_TRANSFER:
                messageEntity = toFileMessageEntity(msgInfo);
                break;

            case MSG_TYPE_ORDER_PUSH:
            case MSG_TYPE_ORDER_GRAB:
            case MSG_TYPE_ORDER_RESULT:
            case MSG_TYPE_ORDER_ENTRUST:
            case MSG_TYPE_ORDER_ACCEPT:
            case MSG_TYPE_ORDER_CANCEL:
            case MSG_TYPE_USER_CHECK:
            case MSG_TYPE_ORDER_WAITPAYMENT:
            case MSG_TYPE_ORDER_ALLCANCEL:
                messageEntity = toDefaultMessageEntity(msgInfo);
                break;

            case MSG_TYPE_TOPUP_WITHDRAWAL:
                messageEntity = toTopupMessageEntity(msgInfo);
                break;

            default:
                throw new RuntimeException("ProtoBuf2JavaBean#getMessageEntity wrong type!");
        }
        // The recipient session id exists only in IMMsgData, so it is set afterwards and only on a
        // built entity.
        if (messageEntity != null) {
            messageEntity.setToId(message.getToSessionId());
        }
        return messageEntity;
    }

    /**
     * The latest data is decrypted as a session's is. The session key is built last, after peer
     * type and id are set.
     */
    public static UnreadEntity toUnreadSessionEntity(UnreadInfo unreadInfo) {
        // Peer type goes through toSessionTypeCode and message type through toMsgTypeCode, so an
        // unlisted enum value throws before the key is built.
        UnreadEntity sessionEntity = new UnreadEntity();
        sessionEntity.setPeerType(toSessionTypeCode(unreadInfo.getSessionType()));
        sessionEntity.setLatestMsgData(new String(Security.getInstance().DecryptMsg(unreadInfo.getLatestMsgData().toStringUtf8())));
        sessionEntity.setPeerId(unreadInfo.getSessionId());
        sessionEntity.setLatestMsgId(unreadInfo.getLatestMsgId());
        sessionEntity.setUnReadCnt(unreadInfo.getUnreadCnt());
        sessionEntity.setLatestMsgType(toMsgTypeCode(unreadInfo.getLatestMsgType()));
        sessionEntity.buildSessionKey();
        return sessionEntity;
    }

    /**
     * Makes a received message out of an unread summary's latest message. The session id is the
     * sender, send is false, and created and updated both take the summary's update time.
     */
    public static MessageEntity toUnreadMessageEntity(UnreadInfo unreadInfo) {
        MessageEntity messageEntity = new MessageEntity();
        String encryedMsg = unreadInfo.getLatestMsgData().toStringUtf8();
        Security security = Security.getInstance();
        String decryedMsg = new String(security.DecryptMsg(encryedMsg));
        messageEntity.setContent(decryedMsg);
        messageEntity.setFromId(unreadInfo.getSessionId());
        messageEntity.setSend(false);
        messageEntity.setMsgType(toMsgTypeCode(unreadInfo.getLatestMsgType()));
        messageEntity.setMsgId(unreadInfo.getLatestMsgId());
        messageEntity.setCreated(unreadInfo.getUpdateTime());
        messageEntity.setUpdated(unreadInfo.getUpdateTime());
        // The display type receives the same code as the message type.
        messageEntity.setDisplayType(toMsgTypeCode(unreadInfo.getLatestMsgType()));
        return messageEntity;
    }

    // ******* Convert *******
    public static int toMsgTypeCode(MsgType msgType) {
        int msgTypeCode = 0;
        switch (msgType) {
            case MSG_TYPE_SINGLE_TEXT:
                msgTypeCode = 1;
                break;
            case MSG_TYPE_SINGLE_AUDIO:
                msgTypeCode = 2;
                break;
            case MSG_TYPE_GROUP_TEXT:
                msgTypeCode = 17;
                break;
            case MSG_TYPE_GROUP_AUDIO:
                msgTypeCode = 18;
                break;
            case MSG_TYPE_ORDER_PUSH:
                msgTypeCode = 33;
                break;
            case MSG_TYPE_ORDER_GRAB:
                msgTypeCode = 34;
                break;
            case MSG_TYPE_ORDER_RESULT:
                msgTypeCode = 35;
                break;
            case MSG_TYPE_ORDER_ENTRUST:
                msgTypeCode = 36;
                break;
            case MSG_TYPE_ORDER_ACCEPT:
                msgTypeCode = 37;
                break;
            case MSG_TYPE_ORDER_CANCEL:
                msgTypeCode = 38;
                break;
            case MSG_TYPE_TOPUP_WITHDRAWAL:
                msgTypeCode = 39;
                break;
            case MSG_TYPE_USER_CHECK:
                msgTypeCode = 40;
                break;
            case MSG_TYPE_ORDER_WAITPAYMENT:
                msgTypeCode = 41;
                break;
            case MSG_TYPE_ORDER_ALLCANCEL:
                msgTypeCode = 42;
                break;
            case MSG_TYPE_LOCATION_SHARING:
                msgTypeCode = 49;
                break;
            case MSG_TYPE_FILE_TRANSFER:
                msgTypeCode = 50;
                break;
            default:
                throw new IllegalArgumentException("msgType is illegal,cause by #getProtoMsgType#" + msgType);
        }
        return msgTypeCode;
    }

    /**
     * Goes through toMsgTypeCode, so a type that has no code throws rather than returning false.
     */
    public static boolean isOrderMsgType(MsgType msgType) {
        int msgTypeCode = toMsgTypeCode(msgType);
        return isOrderMsgCode(msgTypeCode);

    }

    public static boolean isOrderMsgCode(int msgTypeCode) {
        // True for the whole 33–42 band, which includes top-up (39), user check (40), wait-payment
        // (41) and all-cancel (42). For example MSG_TYPE_TOPUP_WITHDRAWAL gives 39, which returns
        // true.
        return msgTypeCode == 35 ||
                msgTypeCode == 34 ||
                msgTypeCode == 33 ||
                msgTypeCode == 38 ||
                msgTypeCode == 37 ||
                msgTypeCode == 36 ||
                msgTypeCode == 39 ||
                msgTypeCode == 40 ||
                msgTypeCode == 41 ||
                msgTypeCode == 42;
    }

    /**
     * Single maps to 1 and group to 2. These are the same codes that
     * ProtoTypeConverter.toProtoSessionType maps back.
     */
    public static int toSessionTypeCode(SessionType sessionType) {
        int sessionTypeCode = 0;
        switch (sessionType) {
            case SESSION_TYPE_SINGLE:
                sessionTypeCode = 1;
                break;
            case SESSION_TYPE_GROUP:
                sessionTypeCode = 2;
                break;
            default:
                throw new IllegalArgumentException("sessionType is illegal,cause by #getProtoSessionType#" + sessionType);
        }
        return sessionTypeCode;
    }

    public static int toGroupTypeCode(GroupType groupType) {
        switch (groupType) {
            case GROUP_TYPE_NORMAL:
                return 1;
            case GROUP_TYPE_TMP:
                return 2;
            default:
                throw new IllegalArgumentException("sessionType is illegal,cause by #getProtoSessionType#" + groupType);
        }
    }

    /**
     * Add maps to 0 and delete to 1. Any other modify type throws.
     */
    public static int toGroupModifyTypeCode(IMBaseDefine.GroupModifyType groupModifyType) {
        switch (groupModifyType) {
            case GROUP_MODIFY_TYPE_ADD:
                return 0;
            case GROUP_MODIFY_TYPE_DEL:
                return 1;
            default:
                throw new IllegalArgumentException("GroupModifyType is illegal,cause by " + groupModifyType);
        }
    }
}
