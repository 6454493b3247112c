/*
 * Holds one recent chat as plain fields with getters and setters; nothing here reads or writes the
 * table. The peer id and the session id are one field, so setPeerId and setSessionId overwrite
 * each other. The session key is a separate stored string that no setter updates. After the peer
 * type or peer id changes it stays stale until buildSessionKey runs, so set both first and then
 * build the key.
 */
package com.dranonia.im.DB.entity;

/**
 * One row of the SESSION table: a recent chat and its latest message. The session id is the peer
 * id (a user or a group), and the session key is "<peerType>_<peerId>".
 */
public class SessionEntity {

	private Long id;
	/**
	 * Stored as given; neither the constructor nor setSessionKey checks it against peerType and
	 * sessionId.
	 */
	private String sessionKey;
	private int sessionId;
	private int peerType;
	private int latestMsgType;
	private int latestMsgId;
	private String latestMsgData;
	private int talkId;
	private String peerName;
	private int created;
	private int updated;

	public SessionEntity() {
	}

	/**
	 * Takes the session key as passed rather than building it, so a row read back keeps whatever
	 * key it was saved with.
	 */
	public SessionEntity(Long id, String sessionKey, int sessionId, int peerType,
			int latestMsgType, int latestMsgId, String latestMsgData, int talkId,
			String peerName, int created, int updated) {
		this.id = id;
		this.sessionKey = sessionKey;
		this.sessionId = sessionId;
		this.peerType = peerType;
		this.latestMsgType = latestMsgType;
		this.latestMsgId = latestMsgId;
		this.latestMsgData = latestMsgData;
		this.talkId = talkId;
		this.peerName = peerName;
		this.created = created;
		this.updated = updated;
	}

	/**
	 * Sets the session key from the peer type and peer id already set, e.g. type 1 and peer 1005
	 * give "1_1005".
	 */
	public void buildSessionKey() {
		sessionKey = peerType + "_" + sessionId;
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getSessionKey() {
		return sessionKey;
	}

	public void setSessionKey(String sessionKey) {
		this.sessionKey = sessionKey;
	}

	public int getSessionId() {
		return sessionId;
	}

	public void setSessionId(int sessionId) {
		this.sessionId = sessionId;
	}

	public int getPeerId() {
		return sessionId;
	}

	/**
	 * Writes sessionId, so getSessionId changes too; the session key is not rebuilt.
	 */
	public void setPeerId(int peerId) {
		this.sessionId = peerId;
	}

	public int getPeerType() {
		return peerType;
	}

	public void setPeerType(int peerType) {
		this.peerType = peerType;
	}

	public int getLatestMsgType() {
		return latestMsgType;
	}

	public void setLatestMsgType(int latestMsgType) {
		this.latestMsgType = latestMsgType;
	}

	public int getLatestMsgId() {
		return latestMsgId;
	}

	public void setLatestMsgId(int latestMsgId) {
		this.latestMsgId = latestMsgId;
	}

	public String getLatestMsgData() {
		return latestMsgData;
	}

	public void setLatestMsgData(String latestMsgData) {
		this.latestMsgData = latestMsgData;
	}

	public int getTalkId() {
		return talkId;
	}

	public void setTalkId(int talkId) {
		this.talkId = talkId;
	}

	public String getPeerName() {
		return peerName;
	}

	public void setPeerName(String peerName) {
		this.peerName = peerName;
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
}
