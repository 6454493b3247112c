package com.dranonia.im.imservice.entity;

import com.dranonia.im.DB.entity.MessageEntity;
import com.dranonia.im.application.IMApplication;
import com.dranonia.im.fabao.R;
import com.dranonia.im.protobuf.IMBaseDefine.MsgInfo;
import com.dranonia.im.protobuf.convert.ProtoBuf2JavaBean;
import com.dranonia.im.protobuf.convert.SessionHelper;
import com.dranonia.im.ui.helper.ResourceLocator;
import com.mogujie.tt.Security;

import java.nio.charset.Charset;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Builds the local messages of messages from the server. The message data is cipher text of
 * UTF-8 text (plain text passes unchanged):
 * <ul>
 * <li>text: the text;</li>
 * <li>location (49): JSON {"latitude", "longitude", "snippet", "url"} (url: the map picture);</li>
 * <li>file (50): JSON as FileMessage writes it, {"fileName", "fileSize", "fileTaskID", "fileIP",
 * "filePort", "fileType"};</li>
 * <li>order and account pushes (33-42): the push's JSON.</li>
 * </ul>
 * The messages are single chat messages from the sender (session "1_&lt;sender&gt;"), received
 * (status 3).
 */
public class MessageBuilder {

	private static final Charset UTF8 = Charset.forName("UTF-8");

	/** Display type of messages kept as they are: locations and pushes. */
	public static final int DISPLAY_TYPE_RAW = 7;

	private static String decrypt(MsgInfo message) {
		return new String(Security.getInstance().DecryptMsg(message.getMsgData().toStringUtf8()), UTF8);
	}

	private static MessageEntity build(MsgInfo message, int displayType) {
		MessageEntity entity = new MessageEntity();
		entity.setMsgId(message.getMsgId());
		entity.setFromId(message.getFromSessionId());
		entity.setMsgType(ProtoBuf2JavaBean.toMsgTypeCode(message.getMsgType()));
		entity.setDisplayType(displayType);
		entity.setStatus(3);
		entity.setSessionType(1);
		entity.setSessionKey(SessionHelper.buildSessionKey(message.getFromSessionId(), 1));
		entity.setCreated(message.getCreateTime());
		entity.setUpdated(message.getCreateTime());
		entity.setSend(false);
		entity.setContent(decrypt(message));
		return entity;
	}

	public static MessageEntity buildTextMessage(MsgInfo message) {
		return TextMessage.fromEntity(build(message, 1));
	}

	/**
	 * Data that is no such JSON leaves the place fields empty.
	 */
	public static MessageEntity buildLocationMessage(MsgInfo message) {
		MessageEntity entity = build(message, DISPLAY_TYPE_RAW);
		try {
			JSONObject json = new JSONObject(entity.getContent());
			entity.setLatitude(String.valueOf(json.optDouble("latitude")));
			entity.setLongitude(String.valueOf(json.optDouble("longitude")));
			entity.setAddressName(json.optString("snippet"));
			entity.setUrl(json.optString("url"));
		} catch (JSONException e) {
			entity.setAddressName("");
		}
		return entity;
	}

	/**
	 * A file offered for download (file message type 10), its content the file JSON.
	 */
	public static MessageEntity buildFileMessage(MsgInfo message) {
		MessageEntity entity = build(message, 6);
		FileMessage fileMessage = new FileMessage(entity);
		fileMessage.setMsgId(entity.getMsgId());
		fileMessage.setMsgType(entity.getMsgType());
		fileMessage.setSessionKey(entity.getSessionKey());
		fileMessage.setUpdated(entity.getUpdated());
		fileMessage.setSend(false);
		try {
			JSONObject json = new JSONObject(entity.getContent());
			fileMessage.setFileName(json.optString("fileName", "-1"));
			fileMessage.setFileSize(json.optInt("fileSize", 0));
			fileMessage.setFileTaskID(json.optString("fileTaskID", "-1"));
			fileMessage.setFileIP(json.optString("fileIP", "-1"));
			fileMessage.setFilePort(json.optString("filePort", "-1"));
			fileMessage.setFileType(json.optInt("fileType", 1));
		} catch (JSONException e) {
			fileMessage.setFileName("-1");
		}
		fileMessage.setFileMsgType(10);
		fileMessage.setContent(fileMessage.toJson());
		fileMessage.setBody(fileMessage.getContent());
		return fileMessage;
	}

	/** An order push; its content is the push's JSON. */
	public static MessageEntity buildDefaultMessage(MsgInfo message) {
		return build(message, DISPLAY_TYPE_RAW);
	}

	/** A top-up or withdrawal push; its content is the push's JSON. */
	public static MessageEntity buildTopupMessage(MsgInfo message) {
		return build(message, DISPLAY_TYPE_RAW);
	}

	/**
	 * The line shown for a text in the recent chats: an animated emoticon as "[动画表情]", any other
	 * text as it is.
	 */
	public static String toDisplayText(String text) {
		if (ResourceLocator.getInstance(IMApplication.getContext()).hasRawResource(text)) {
			return IMApplication.getContext().getString(R.string.im_yaya_emo_text);
		}
		return text;
	}
}
