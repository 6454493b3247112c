package com.dranonia.im.imservice.connect;

import com.dranonia.im.DB.DbInterface;
import com.dranonia.im.DB.entity.MessageEntity;
import com.dranonia.im.imservice.callback.PacketCallback;
import com.dranonia.im.imservice.entity.UnreadEntity;
import com.dranonia.im.imservice.event.UnreadEvent;
import com.dranonia.im.manager.UserManager;
import com.dranonia.im.protobuf.IMBaseDefine;
import com.dranonia.im.protobuf.IMMessage;
import com.dranonia.im.protobuf.convert.ProtoBuf2JavaBean;
import com.dranonia.im.protobuf.convert.SessionHelper;
import com.google.protobuf.CodedInputStream;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * The unread message counts by session key, as the server reports them after login (3,0x307);
 * the unread messages themselves are then fetched (3,0x309) and stored. Messages received later
 * count too, until their chat is read, which the server is told (3,0x303).
 */
public class UnreadMsgManager extends BaseManager {

	private static UnreadMsgManager instance = new UnreadMsgManager();
	private final Map<String, Integer> unreadCounts = new HashMap<String, Integer>();
	/** session key -> id of the newest unread message */
	private final Map<String, Integer> latestMsgIds = new HashMap<String, Integer>();

	private UnreadMsgManager() {
		EventBus.getDefault().register(this);
	}

	public static UnreadMsgManager getInstance() {
		return instance;
	}

	/**
	 * After login: asks the server for the unread counts.
	 */
	@Override
	protected void start() {
		IMMessage.IMUnreadMsgCntReq req = IMMessage.IMUnreadMsgCntReq.newBuilder()
				.setUserId(UserManager.getInstance().getLoginUser().getId()).build();
		ConnectionService.getInstance().sendRequest(req, 3, 0x307, new PacketCallback() {
			@Override
			public void onSuccess(Object packet) {
				try {
					IMMessage.IMUnreadMsgCntRsp rsp = IMMessage.IMUnreadMsgCntRsp
							.parseFrom((CodedInputStream) packet);
					synchronized (UnreadMsgManager.this) {
						unreadCounts.clear();
						latestMsgIds.clear();
						for (IMBaseDefine.UnreadInfo info : rsp.getUnreadinfoListList()) {
							UnreadEntity entity = ProtoBuf2JavaBean.toUnreadSessionEntity(info);
							unreadCounts.put(entity.getSessionKey(), entity.getUnReadCnt());
							latestMsgIds.put(entity.getSessionKey(), entity.getLatestMsgId());
						}
					}
					EventBus.getDefault().post(new UnreadEvent(UnreadEvent.Event.UNREAD_MSG_LIST_OK));
					for (IMBaseDefine.UnreadInfo info : rsp.getUnreadinfoListList()) {
						fetchUnreadMessages(info);
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Asks for the unread messages of one chat, the newest unread_cnt from its latest message back,
	 * and stores them.
	 */
	private void fetchUnreadMessages(IMBaseDefine.UnreadInfo info) {
		final int loginId = UserManager.getInstance().getLoginUser().getId();
		IMMessage.IMGetMsgListReq req = IMMessage.IMGetMsgListReq.newBuilder().setUserId(loginId)
				.setSessionType(info.getSessionType()).setSessionId(info.getSessionId())
				.setMsgIdBegin(info.getLatestMsgId()).setMsgCnt(info.getUnreadCnt()).build();
		ConnectionService.getInstance().sendRequest(req, 3, 0x309, new PacketCallback() {
			@Override
			public void onSuccess(Object packet) {
				try {
					IMMessage.IMGetMsgListRsp rsp = IMMessage.IMGetMsgListRsp.parseFrom((CodedInputStream) packet);
					if (!DbInterface.getInstance().isInit()) {
						return;
					}
					for (IMBaseDefine.MsgInfo msgInfo : rsp.getMsgListList()) {
						if (msgInfo.getFromSessionId() == loginId) {
							continue;
						}
						MessageEntity message = ProtoBuf2JavaBean.toMessageEntity(msgInfo);
						if (message != null) {
							message.setToId(loginId);
							DbInterface.getInstance().saveMessage(message);
						}
					}
					EventBus.getDefault().post(new UnreadEvent(UnreadEvent.Event.UNREAD_MSG_RECEIVED));
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * A message received while logged in is unread until its chat is read.
	 */
	public synchronized void add(MessageEntity message) {
		String sessionKey = message.getSessionKey();
		unreadCounts.put(sessionKey, getUnreadCount(sessionKey) + 1);
		Integer latest = latestMsgIds.get(sessionKey);
		if (latest == null || latest < message.getMsgId()) {
			latestMsgIds.put(sessionKey, message.getMsgId());
		}
	}

	/**
	 * The chat is on screen: its messages are read, and the server is told up to which one.
	 */
	public void readUnreadSession(String sessionKey) {
		Integer latest;
		synchronized (this) {
			if (unreadCounts.remove(sessionKey) == null) {
				return;
			}
			latest = latestMsgIds.remove(sessionKey);
		}
		IMMessage.IMMsgDataReadAck ack = IMMessage.IMMsgDataReadAck.newBuilder()
				.setUserId(UserManager.getInstance().getLoginUser().getId())
				.setSessionId(Integer.parseInt(SessionHelper.splitSessionKey(sessionKey)[1]))
				.setMsgId(latest == null ? 0 : latest).setSessionType(IMBaseDefine.SessionType.SESSION_TYPE_SINGLE)
				.build();
		ConnectionService.getInstance().sendRequest(ack, 3, 0x303);
		EventBus.getDefault().post(new UnreadEvent(UnreadEvent.Event.SESSION_READED_UNREAD_MSG));
	}

	@Override
	public synchronized void reset() {
		unreadCounts.clear();
		latestMsgIds.clear();
	}

	public synchronized int getUnreadCount(String sessionKey) {
		Integer count = unreadCounts.get(sessionKey);
		return count == null ? 0 : count;
	}

	public synchronized int getTotalUnreadCount() {
		int total = 0;
		for (Integer count : unreadCounts.values()) {
			total += count;
		}
		return total;
	}
}
