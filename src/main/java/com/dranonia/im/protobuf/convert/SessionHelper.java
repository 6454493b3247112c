/*
 * Builds a session entity from a message and builds or splits the "type_peer" session key string.
 */
package com.dranonia.im.protobuf.convert;

import android.text.TextUtils;

import com.dranonia.im.DB.entity.MessageEntity;
import com.dranonia.im.DB.entity.SessionEntity;

public class SessionHelper {

    /**
     * Created and updated both take the message's update time, and the sender becomes the talk id.
     * No session key is built here.
     */
    public static SessionEntity toSessionEntity(MessageEntity entity) {
        SessionEntity sessionEntity = new SessionEntity();
        sessionEntity.setLatestMsgData(entity.getContent());
        sessionEntity.setUpdated(entity.getUpdated());
        sessionEntity.setCreated(entity.getUpdated());
        sessionEntity.setLatestMsgId(entity.getMsgId());
        sessionEntity.setTalkId(entity.getFromId());
        sessionEntity.setPeerType(entity.getSessionType());
        sessionEntity.setLatestMsgType(entity.getMsgType());
        return sessionEntity;
    }

    public static String buildSessionKey(int peerId, int sessionType) {
        // The session type comes first, then the peer id, so peer 1001 in a group session (2)
        // gives "2_1001".
        return new StringBuilder().append(sessionType).append("_").append(peerId).toString();
    }

    public static String[] splitSessionKey(String sessionKey) {
        if (TextUtils.isEmpty(sessionKey)) {
            throw new IllegalArgumentException("spiltSessionKey error,cause by empty sessionKey");
        }

        // The limit of 2 splits only at the first underscore, so "2_1001" gives ["2", "1001"]. A
        // key without an underscore gives a one-element array, while a null or empty key throws.
        return sessionKey.split("_", 2);
    }
}
