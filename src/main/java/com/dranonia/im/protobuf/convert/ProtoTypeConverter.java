/*
 * Maps stored int codes back to protocol enums, the reverse of ProtoBuf2JavaBean's code tables.
 * Only the chat-message codes are covered.
 */
package com.dranonia.im.protobuf.convert;

import com.dranonia.im.protobuf.IMBaseDefine.MsgType;
import com.dranonia.im.protobuf.IMBaseDefine.SessionType;

public class ProtoTypeConverter {

    /**
     * Only 1, 2, 17, 18, 49 and 50 map back. Order codes 33–42 have no case here, so
     * toProtoMsgType(33) throws IllegalArgumentException.
     */
    public static MsgType toProtoMsgType(int msgType) {
        switch (msgType) {
            case 1:
                return MsgType.MSG_TYPE_SINGLE_TEXT;
            case 2:
                return MsgType.MSG_TYPE_SINGLE_AUDIO;
            case 17:
                return MsgType.MSG_TYPE_GROUP_TEXT;
            case 18:
                return MsgType.MSG_TYPE_GROUP_AUDIO;
            case 49:
                return MsgType.MSG_TYPE_LOCATION_SHARING;
            case 50:
                return MsgType.MSG_TYPE_FILE_TRANSFER;
            default:
                throw new IllegalArgumentException("msgType is illegal,cause by #getProtoMsgType#" + msgType);
        }
    }

    /**
     * Accepts only 1 (single) and 2 (group). Any other code, including 0, throws.
     */
    public static SessionType toProtoSessionType(int sessionType) {
        switch (sessionType) {
            case 1:
                return SessionType.SESSION_TYPE_SINGLE;
            case 2:
                return SessionType.SESSION_TYPE_GROUP;
            default:
                throw new IllegalArgumentException("sessionType is illegal,cause by #getProtoSessionType#" + sessionType);
        }
    }
}
