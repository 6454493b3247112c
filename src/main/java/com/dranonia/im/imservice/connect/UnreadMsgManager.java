package com.dranonia.im.imservice.connect;

import com.dranonia.im.imservice.callback.PacketCallback;
import com.dranonia.im.imservice.entity.UnreadEntity;
import com.dranonia.im.imservice.event.LoginEvent;
import com.dranonia.im.imservice.event.UnreadEvent;
import com.dranonia.im.manager.UserManager;
import com.dranonia.im.protobuf.IMBaseDefine;
import com.dranonia.im.protobuf.IMMessage;
import com.dranonia.im.protobuf.convert.ProtoBuf2JavaBean;
import com.google.protobuf.CodedInputStream;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * The unread message counts by session key, as the server reports them after login (3,0x307).
 */
public class UnreadMsgManager extends BaseManager {

	private static UnreadMsgManager instance = new UnreadMsgManager();
	private final Map<String, Integer> unreadCounts = new HashMap<String, Integer>();

	private UnreadMsgManager() {
		EventBus.getDefault().register(this);
	}

	/**
	 * The login starts the manager, the logout resets it.
	 */
	public void onEventMainThread(LoginEvent event) {
		if (event == LoginEvent.LOGIN_OK) {
			start();
		} else if (event == LoginEvent.LOGIN_OUT) {
			reset();
		}
	}

	public static UnreadMsgManager getInstance() {
		return instance;
	}

	/**
	 * After login: asks the server for the unread counts.
	 */
	private void start() {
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
						for (IMBaseDefine.UnreadInfo info : rsp.getUnreadinfoListList()) {
							UnreadEntity entity = ProtoBuf2JavaBean.toUnreadSessionEntity(info);
							unreadCounts.put(entity.getSessionKey(), entity.getUnReadCnt());
						}
					}
					EventBus.getDefault().post(new UnreadEvent(UnreadEvent.Event.UNREAD_MSG_LIST_OK));
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		});
	}

	@Override
	public synchronized void reset() {
		unreadCounts.clear();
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
