package com.dranonia.im.imservice.entity;

import com.dranonia.im.DB.entity.MessageEntity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * A message made of several (display type 4), e.g. text and images sent together. Its content is
 * a JSON array with one object per part, holding the part's id, msgId, fromId, toId, sessionKey,
 * content, msgType, displayType, status, created and updated; a part without id has no "id".
 */
public class MixMessage extends MessageEntity {

	private List<MessageEntity> messageList = new ArrayList<MessageEntity>();

	private MixMessage(MessageEntity entity) {
		super(entity);
	}

	/**
	 * Text parts (display type 1) become TextMessage, image parts (2) ImageMessage; other parts
	 * stay MessageEntity.
	 * 
	 * @throws JSONException when the content or a part's content is not such JSON
	 */
	public static MixMessage fromEntity(MessageEntity entity) throws JSONException {
		MixMessage mixMessage = new MixMessage(entity);
		JSONArray parts = new JSONArray(entity.getContent());
		for (int i = 0; i < parts.length(); i++) {
			JSONObject part = parts.getJSONObject(i);
			MessageEntity item = new MessageEntity(part.has("id") ? part.getLong("id") : null,
					part.getInt("msgId"), part.getInt("fromId"), part.getInt("toId"),
					part.isNull("sessionKey") ? null : part.getString("sessionKey"),
					part.isNull("content") ? null : part.getString("content"),
					part.getInt("msgType"), part.getInt("displayType"), part.getInt("status"),
					null, null, null, null, 0, part.getInt("created"), part.getInt("updated"));
			if (item.getDisplayType() == 1) {
				item = TextMessage.fromEntity(item);
			} else if (item.getDisplayType() == 2) {
				item = ImageMessage.fromEntity(item);
			}
			mixMessage.messageList.add(item);
		}
		return mixMessage;
	}

	public List<MessageEntity> getMessageList() {
		return messageList;
	}

	/**
	 * Replaces the parts and writes them into the content.
	 */
	public void setMessageList(List<MessageEntity> messageList) {
		this.messageList = messageList;
		JsonArray parts = new JsonArray();
		for (MessageEntity item : messageList) {
			JsonObject part = new JsonObject();
			if (item.getId() != null) {
				part.addProperty("id", item.getId());
			}
			part.addProperty("msgId", item.getMsgId());
			part.addProperty("fromId", item.getFromId());
			part.addProperty("toId", item.getToId());
			part.addProperty("sessionKey", item.getSessionKey());
			part.addProperty("content", item.getContent());
			part.addProperty("msgType", item.getMsgType());
			part.addProperty("displayType", item.getDisplayType());
			part.addProperty("status", item.getStatus());
			part.addProperty("created", item.getCreated());
			part.addProperty("updated", item.getUpdated());
			parts.add(part);
		}
		setContent(parts.toString());
	}
}
