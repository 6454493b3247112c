package com.dranonia.im.imservice.entity;

import com.dranonia.im.DB.entity.MessageEntity;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An image message (display type 2). Its content is JSON with the local path and the server url
 * of the image, e.g. {"path":"/sdcard/p.jpg","url":"g0/000/001.jpg"}; an empty value is "".
 */
public class ImageMessage extends MessageEntity {

	private String path = "";

	private int imageSize;

	/** The image messages of the chat on screen, oldest first, for paging through them. */
	private static ArrayList<ImageMessage> imageMessageList = new ArrayList<ImageMessage>();

	private ImageMessage(MessageEntity entity) {
		super(entity);
	}

	/**
	 * @throws JSONException when the content is not such JSON
	 */
	public static ImageMessage fromEntity(MessageEntity entity) throws JSONException {
		ImageMessage imageMessage = new ImageMessage(entity);
		JSONObject contentObj = new JSONObject(entity.getContent());
		imageMessage.setPath(contentObj.getString("path"));
		imageMessage.setUrl(contentObj.getString("url"));
		return imageMessage;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	/** Size in bytes; 0 when not known. */
	public int getImageSize() {
		return imageSize;
	}

	public static ArrayList<ImageMessage> getImageMessageList() {
		return imageMessageList;
	}

	/**
	 * Adds the message unless one with the same id and session is there already.
	 */
	public static void addToImageMessageList(ImageMessage message) {
		for (ImageMessage item : imageMessageList) {
			if (item.getMsgId() == message.getMsgId() && String.valueOf(item.getSessionKey()).equals(String.valueOf(message.getSessionKey()))) {
				return;
			}
		}
		imageMessageList.add(message);
	}

	public static void clearImageMessageList() {
		imageMessageList.clear();
	}
}
