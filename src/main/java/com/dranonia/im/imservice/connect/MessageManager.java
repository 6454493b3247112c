package com.dranonia.im.imservice.connect;

import com.dranonia.fabao.publics.util.LogUtil;
import com.dranonia.im.DB.DbInterface;
import com.dranonia.im.DB.entity.MessageEntity;
import com.dranonia.im.imservice.callback.PacketCallback;
import com.dranonia.im.imservice.entity.TextMessage;
import com.dranonia.im.imservice.event.UnreadEvent;
import com.dranonia.im.imservice.event.UserInfoEvent;
import com.dranonia.im.imservice.support.MessageIdManager;
import com.dranonia.im.protobuf.IMBaseDefine;
import com.dranonia.im.protobuf.IMBuddy;
import com.dranonia.im.protobuf.IMMessage;
import com.dranonia.im.protobuf.convert.ProtoBuf2JavaBean;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.mogujie.tt.Security;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * Messages to and from the message server. Every received message is acknowledged; order and
 * account pushes (types 33-42) go to OrderPushManager, chat messages are stored, and the profile
 * of a sender who is no contact yet is fetched. A sent message's text is encrypted; it is sending
 * (status 1) until the server's ack makes it sent (3) under the server's message id, or failed (2).
 */
public class MessageManager {

	private static final String TAG = "MessageManager";
	/** 每次加载的历史消息条数 */
	private static final int HISTORY_PAGE_SIZE = 18;

	private static MessageManager instance = new MessageManager();

	DbInterface dbInterface = DbInterface.getInstance();

	public static MessageManager getInstance() {
		return instance;
	}

	public void sendText(TextMessage message, boolean store) {
		sendMessage(message, message.getToId(), store);
	}

	/**
	 * Sends the message to a user; with store it is kept in the local history too.
	 */
	public void sendMessage(TextMessage message, int toId, boolean store) {
		int loginId = ConnectionManager.getInstance().getLoginId();
		int now = (int) (System.currentTimeMillis() / 1000);
		if (message.getMsgId() == 0) {
			message.setMsgId(MessageIdManager.getInstance().getMessageId());
		}
		if (message.getMsgType() == 0) {
			message.setMsgType(IMBaseDefine.MsgType.MSG_TYPE_SINGLE_TEXT_VALUE);
		}
		message.setFromId(loginId);
		message.setToId(toId);
		message.setSessionType(1);
		message.setSessionKey("1_" + toId);
		message.setSend(true);
		message.setCreated(now);
		message.setUpdated(now);
		message.setStatus(1);
		if (store && dbInterface.isInit()) {
			dbInterface.saveMessage(message);
		}
		IMMessage.IMMsgData data = IMMessage.IMMsgData.newBuilder().setFromUserId(loginId)
				.setToSessionId(toId).setMsgId(message.getMsgId()).setCreateTime(now)
				.setMsgType(IMBaseDefine.MsgType.valueOf(message.getMsgType()))
				.setMsgData(ByteString.copyFrom(Security.getInstance().EncryptMsg(message.getContent()))).build();
		ConnectionService.getInstance().sendRequest(data, 3, 0x301, new SendCallback(message, store));
	}

	/**
	 * The server's ack of a sent message.
	 */
	private class SendCallback extends PacketCallback {
		private final MessageEntity message;
		private final boolean store;

		SendCallback(MessageEntity message, boolean store) {
			this.message = message;
			this.store = store;
		}

		@Override
		public void onSuccess(Object packet) {
			try {
				// the server's id of the message replaces the local one
				message.setMsgId(IMMessage.IMMsgDataAck.parseFrom((CodedInputStream) packet).getMsgId());
			} catch (IOException e) {
				LogUtil.warnMessage(TAG, "SendCallback#" + e);
			}
			setStatus(3);
		}

		@Override
		public void onFailure() {
			setStatus(2);
		}

		@Override
		public void onTimeout() {
			setStatus(2);
		}

		private void setStatus(int status) {
			message.setStatus(status);
			if (store && dbInterface.isInit()) {
				dbInterface.saveMessage(message);
			}
			// an open chat shows the new mark
			EventBus.getDefault().post(message);
		}
	}

	/**
	 * The stored messages of the same chat before the given one, newest first.
	 */
	public List<MessageEntity> loadHistoryMessages(MessageEntity before, int historyTimes) {
		return dbInterface.loadMessagesBefore(before.getSessionKey(), before.getMsgId(), before.getCreated(),
				HISTORY_PAGE_SIZE);
	}

	void onReceiveMessage(IMMessage.IMMsgData data) {
		sendAck(data);
		MessageEntity message;
		try {
			message = ProtoBuf2JavaBean.toMessageEntityFromData(data);
		} catch (RuntimeException e) {
			LogUtil.warnMessage(TAG, "onReceiveMessage#" + e);
			return;
		}
		if (message == null) {
			return;
		}
		if (ProtoBuf2JavaBean.isOrderMsgCode(message.getMsgType())) {
			List<MessageEntity> pushes = new ArrayList<MessageEntity>();
			pushes.add(message);
			OrderPushManager.getInstance().handleMessages(pushes);
			return;
		}
		if (!dbInterface.isInit()) {
			return;
		}
		dbInterface.saveMessage(message);
		UnreadMsgManager.getInstance().add(message);
		if (!dbInterface.hasUser(data.getFromUserId())) {
			List<Integer> userIds = new ArrayList<Integer>();
			userIds.add(data.getFromUserId());
			IMBuddy.IMUsersInfoReq req = IMBuddy.IMUsersInfoReq.newBuilder().setQueryType(1)
					.addAllUserIdList(userIds).build();
			ConnectionService.getInstance().sendRequest(req, 2, 0x204, new AllUserListHandler(this));
		}
		EventBus.getDefault().post(new UnreadEvent(UnreadEvent.Event.UNREAD_MSG_RECEIVED));
	}

	/**
	 * Tells the server the message arrived, so it is not delivered again.
	 */
	private void sendAck(IMMessage.IMMsgData data) {
		IMMessage.IMMsgDataAck ack = IMMessage.IMMsgDataAck.newBuilder()
				.setUserId(ConnectionManager.getInstance().getLoginId()).setSessionId(data.getFromUserId())
				.setMsgId(data.getMsgId()).setSessionType(IMBaseDefine.SessionType.SESSION_TYPE_SINGLE).build();
		ConnectionService.getInstance().sendRequest(ack, 3, 0x302);
	}

	/**
	 * The profiles of new senders are stored.
	 */
	void onUserListLoaded() {
		EventBus.getDefault().post(UserInfoEvent.USER_INFO_UPDATE);
	}

	void triggerEvent(Object event) {
		EventBus.getDefault().post(event);
	}
}
