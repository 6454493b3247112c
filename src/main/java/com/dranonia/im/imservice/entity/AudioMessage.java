package com.dranonia.im.imservice.entity;

import com.dranonia.im.DB.entity.MessageEntity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A voice message (display type 3). Its content is JSON with the local file path, the length and
 * the read status, e.g. {"audioPath":"/sdcard/a.spx","audiolength":4,"readStatus":1}.
 */
public class AudioMessage extends MessageEntity {

	private String audioPath = "";
	private int audiolength;

	public AudioMessage() {
	}

	private AudioMessage(MessageEntity entity) {
		super(entity);
	}

	/**
	 * @throws JSONException when the content is not such JSON
	 */
	public static AudioMessage fromEntity(MessageEntity entity) throws JSONException {
		AudioMessage audioMessage = new AudioMessage(entity);
		JSONObject contentObj = new JSONObject(entity.getContent());
		audioMessage.setAudioPath(contentObj.getString("audioPath"));
		audioMessage.setAudiolength(contentObj.getInt("audiolength"));
		audioMessage.setReadStatus(contentObj.getInt("readStatus"));
		return audioMessage;
	}

	public String getAudioPath() {
		return audioPath;
	}

	public void setAudioPath(String audioPath) {
		this.audioPath = audioPath;
	}

	public int getAudiolength() {
		return audiolength;
	}

	public void setAudiolength(int audiolength) {
		this.audiolength = audiolength;
	}
}
