package com.dranonia.im.imservice.entity;

import com.dranonia.im.DB.entity.MessageEntity;
import com.dranonia.im.DB.entity.UserEntity2;
import com.dranonia.im.imservice.support.MessageIdManager;
import com.dranonia.im.manager.UserManager;

/**
 * A text message (display type 1); its content is the text itself.
 */
public class TextMessage extends MessageEntity {

	private TextMessage(MessageEntity entity) {
		super(entity);
	}

	public static TextMessage fromEntity(MessageEntity entity) {
		return new TextMessage(entity);
	}

	/**
	 * A new text from the login user to the peer of a single chat, still to be sent (status 1),
	 * with a local message id until the server gives its own.
	 */
	public static TextMessage buildForSend(String content, UserEntity2 loginUser, UserEntity2 peerEntity) {
		TextMessage message = new TextMessage(new MessageEntity());
		int now = (int) (System.currentTimeMillis() / 1000);
		message.setMsgId(MessageIdManager.getInstance().getMessageId());
		message.setFromId(loginUser.getPeerId());
		message.setToId(peerEntity.getPeerId());
		message.setSessionKey(peerEntity.getSessionKey());
		message.setContent(content);
		message.setMsgType(1);
		message.setDisplayType(1);
		message.setStatus(1);
		message.setSessionType(1);
		message.setSend(true);
		message.setCreated(now);
		message.setUpdated(now);
		return message;
	}

	/**
	 * A new text from the login user to the given user.
	 */
	public static TextMessage create(String content, int peerId) {
		UserEntity2 loginUser = new UserEntity2();
		loginUser.setPeerId(UserManager.getInstance().getLoginUser().getId());
		UserEntity2 peer = new UserEntity2();
		peer.setPeerId(peerId);
		return buildForSend(content, loginUser, peer);
	}
}
