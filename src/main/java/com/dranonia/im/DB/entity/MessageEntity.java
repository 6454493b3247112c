/*
 * Holds one message: its id, sender and receiver ids, session key, body, type and status values,
 * location and link fields, an encryption flag and timestamps. It also holds in-memory state such
 * as the send flag, session type, read status, session id, flags and two extras. The
 * sixteen-argument constructor sets only the first group. The protected copy constructor runs it
 * and then copies the rest, so subclasses built from an existing message keep all of its state.
 */
package com.dranonia.im.DB.entity;

import java.io.Serializable;

/**
 * One row of the MESSAGE table. The body is the CONTENT column, read and written as content or
 * body. The fields after updated are not stored.
 */
public class MessageEntity implements Serializable {

	/**
	 * id is a Long and may be null, as it is after the no-argument constructor. The int fields
	 * default to 0 instead.
	 */
	protected Long id;
	protected int msgId;
	protected int fromId;
	protected int toId;
	protected String sessionKey;
	protected String body;
	protected int msgType;
	protected int displayType;
	protected int status;
	protected String longitude;
	protected String latitude;
	protected String url;
	protected String addressName;
	protected int encrypt;
	protected int created;
	protected int updated;

	/**
	 * None of these fields has a constructor parameter. Outside the copy constructor, only send,
	 * sessionType and readStatus can be set; sessionId, flags, extraA and extraB have getters
	 * only.
	 */
	protected boolean send;
	protected int sessionType;
	protected int readStatus;
	protected int sessionId;
	protected int flags;
	protected String extraA;
	protected String extraB;

	public MessageEntity() {
	}

	/**
	 * Sets only the id; every other field keeps its default of 0, false or null.
	 */
	public MessageEntity(Long id) {
		this.id = id;
	}

	public MessageEntity(Long id, int msgId, int fromId, int toId, String sessionKey,
			String content, int msgType, int displayType, int status, String longitude,
			String latitude, String url, String addressName, int encrypt, int created,
			int updated) {
		this.id = id;
		this.msgId = msgId;
		this.fromId = fromId;
		this.toId = toId;
		this.sessionKey = sessionKey;
		this.body = content;
		this.msgType = msgType;
		this.displayType = displayType;
		this.status = status;
		this.longitude = longitude;
		this.latitude = latitude;
		this.url = url;
		this.addressName = addressName;
		this.encrypt = encrypt;
		this.created = created;
		this.updated = updated;
	}

	/**
	 * Copies every field of other, stored or not; the message subclasses start from it.
	 */
	protected MessageEntity(MessageEntity other) {
		// other.getContent() reads the body field, but because the getter is public and not final,
		// a subclass that overrides it changes what is copied here.
		this(other.id, other.msgId, other.fromId, other.toId, other.sessionKey, other.getContent(),
				other.msgType, other.displayType, other.status, other.longitude, other.latitude,
				other.url, other.addressName, other.encrypt, other.created, other.updated);
		// These seven fields are assigned after the delegated constructor, which does not set
		// them.
		send = other.send;
		sessionType = other.sessionType;
		readStatus = other.readStatus;
		sessionId = other.sessionId;
		flags = other.flags;
		extraA = other.extraA;
		extraB = other.extraB;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public int getMsgId() {
		return msgId;
	}

	public void setMsgId(int msgId) {
		this.msgId = msgId;
	}

	public int getFromId() {
		return fromId;
	}

	public void setFromId(int fromId) {
		this.fromId = fromId;
	}

	public int getToId() {
		return toId;
	}

	public void setToId(int toId) {
		this.toId = toId;
	}

	public String getSessionKey() {
		return sessionKey;
	}

	public void setSessionKey(String sessionKey) {
		this.sessionKey = sessionKey;
	}

	public String getContent() {
		return body;
	}

	public void setContent(String content) {
		this.body = content;
	}

	public String getBody() {
		return body;
	}

	public void setBody(String body) {
		this.body = body;
	}

	public int getMsgType() {
		return msgType;
	}

	public void setMsgType(int msgType) {
		this.msgType = msgType;
	}

	public int getDisplayType() {
		return displayType;
	}

	public void setDisplayType(int displayType) {
		this.displayType = displayType;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getAddressName() {
		return addressName;
	}

	public void setAddressName(String addressName) {
		this.addressName = addressName;
	}

	public int getEncrypt() {
		return encrypt;
	}

	public void setEncrypt(int encrypt) {
		this.encrypt = encrypt;
	}

	public int getCreated() {
		return created;
	}

	public void setCreated(int created) {
		this.created = created;
	}

	public int getUpdated() {
		return updated;
	}

	public void setUpdated(int updated) {
		this.updated = updated;
	}

	/**
	 * send has a setter but no getter, so its value is readable only through the protected field.
	 */
	public void setSend(boolean send) {
		this.send = send;
	}

	public int getSessionType() {
		return sessionType;
	}

	public void setSessionType(int sessionType) {
		this.sessionType = sessionType;
	}

	/** The chat type is the session type. */
	public void setChatType(int chatType) {
		this.sessionType = chatType;
	}

	public int getReadStatus() {
		return readStatus;
	}

	public void setReadStatus(int readStatus) {
		this.readStatus = readStatus;
	}

	public int getSessionId() {
		return sessionId;
	}

	public int getFlags() {
		return flags;
	}

	public String getExtraA() {
		return extraA;
	}

	public String getExtraB() {
		return extraB;
	}
}
