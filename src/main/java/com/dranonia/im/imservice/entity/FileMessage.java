/*
 * Models a chat message that carries a file or image, holding transfer details (server address and
 * port, task ID, size, progress, state) on top of the base message fields. The builders turn a
 * picked document, file or image into an outgoing message: they fill "-1" placeholders for server
 * values, compute a task hash and store the toJson() output as the body. Stored messages come back
 * through parseFromDb, or through fromEntity, which also restores the row keys and fileState; both
 * parse that same JSON body. The task hash combines path, extraA and file name, and it is computed
 * on first read while it is still 0.
 */
package com.dranonia.im.imservice.entity;

import android.text.TextUtils;

import com.dranonia.fabao.publics.util.LogUtil;
import com.dranonia.im.DB.entity.MessageEntity;
import com.dranonia.im.DB.entity.Receiver;
import com.dranonia.im.DB.entity.UserEntity2;
import com.dranonia.im.util.AccountManager;
import com.dranonia.im.imservice.support.MessageIdManager;
import com.dranonia.im.ui.util.HashUtil;
import com.dranonia.im.ui.adapter.album.ImageItem;
import com.dranonia.im.ui.entity.Document;
import com.dranonia.im.ui.entity.FileEntity;
import com.google.gson.JsonObject;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

public class FileMessage extends MessageEntity implements Serializable{
	
	private String path = "";
	
	private String content = "";
	
	private String fileName;

	private int progress;

	private int fileSize;

	private int fileState;//文件传输状态

	/**
	 * A value of 0 means not yet computed; getFileTaskHash fills it on first read.
	 */
	private long fileTaskHash;
	
	private String fileIP;

	private String filePort;

	private String fileTaskID;
	
	private int fileType;

	private int fileMsgType;
	/**
	 * Copies only the listed base fields; path, content and the file fields keep their defaults
	 * until parseFromDb reads them from the body.
	 */
	public FileMessage(MessageEntity msg) {
		fromId = msg.getFromId();
		toId = msg.getToId();
		sessionId = msg.getSessionId();
		created = msg.getCreated();
		status = msg.getStatus();
		body = msg.getBody();
		sessionType = msg.getSessionType();
		displayType = msg.getDisplayType();
		flags = msg.getFlags();
		extraA = msg.getExtraA();
		extraB = msg.getExtraB();
	}

	public FileMessage() {
		super();
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	@Override
	public String getContent() {
		return content;
	}

	@Override
	public void setContent(String content) {
		this.content = content;
	}

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public int getProgress() {
		// Clamped here and in setProgress, so callers never see a value below 0.
		return progress < 0 ? 0 : progress;
	}

	public void setProgress(int progress) {
		if (progress < 0) {
			progress = 0;
		}
		this.progress = progress;
	}

	public int getFileSize() {
		return fileSize;
	}

	public void setFileSize(int fileSize) {
		this.fileSize = fileSize;
	}

	public int getFileState() {
		return fileState;
	}

	public void setFileState(int fileState) {
		this.fileState = fileState;
	}

	public long getFileTaskHash() {
		// 0 counts as unset, so the hash is built from the concatenation of path, extraA and file
		// name and then cached; a hash that itself comes out 0 is recomputed on every call.
		if (fileTaskHash == 0) {
			fileTaskHash = HashUtil.hash(getPath() + getExtraA()
					+ getFileName());
		}
		return fileTaskHash;
	}

	public void setFileTaskHash(long fileTaskHash) {
		this.fileTaskHash = fileTaskHash;
	}

	public String getFileIP() {
		return fileIP;
	}

	public void setFileIP(String fileIP) {
		this.fileIP = fileIP;
	}

	/** The file server that took the upload, read back as the file IP. */
	public void setServerIp(String serverIp) {
		this.fileIP = serverIp;
	}

	public String getFilePort() {
		return filePort;
	}

	public void setFilePort(String filePort) {
		this.filePort = filePort;
	}

	/** The file server's port, read back as the file port. */
	public void setServerPort(String serverPort) {
		this.filePort = serverPort;
	}

	public String getFileTaskID() {
		return fileTaskID;
	}

	public void setFileTaskID(String fileTaskID) {
		this.fileTaskID = fileTaskID;
	}

	public int getFileType() {
		return fileType;
	}

	public void setFileType(int fileType) {
		this.fileType = fileType;
	}

	public int getFileMsgType() {
		return fileMsgType;
	}

	public void setFileMsgType(int fileMsgType) {
		this.fileMsgType = fileMsgType;
	}

	public String toJson() {
		// Empty or null string fields are written as "-1", which matches the defaults the parser
		// uses for missing keys, while path becomes ""; if building fails the method logs and
		// returns "".
		String fileJson = "";
		try {
			JsonObject jsonObj = new JsonObject();
			jsonObj.addProperty("fileIP",
					(TextUtils.isEmpty(fileIP)) ? "-1" : fileIP);
			jsonObj.addProperty("fileMsgType",
					fileMsgType);
			jsonObj.addProperty("fileName",
					(TextUtils.isEmpty(fileName)) ? "-1" : fileName);
			jsonObj.addProperty("filePort",
					(TextUtils.isEmpty(filePort)) ? "-1" : filePort);
			jsonObj.addProperty("fileSize",fileSize);
			jsonObj.addProperty(
					"fileTaskID",
					(TextUtils.isEmpty(fileTaskID)) ? "-1" : fileTaskID);
			jsonObj.addProperty("fileState", fileState);
			jsonObj.addProperty("progress", progress);
			// Same result as calling getFileTaskHash(), which computes and caches the hash while
			// it is still 0.
			jsonObj.addProperty("fileTaskHash", (fileTaskHash == 0) ? getFileTaskHash() : fileTaskHash);
			jsonObj.addProperty("fileType", getFileType());
			jsonObj.addProperty("path",(TextUtils.isEmpty(path)) ? "" : path );
			fileJson = jsonObj.toString();
		} catch (Exception e) {
			LogUtil.validateNotEmpty("fileMessage", "构建文件信息出错， 返回空");
		}
		return fileJson;
	}

	public static FileMessage parseFromDb(MessageEntity msg) {
		if (6 != msg.getDisplayType()) {
			new RuntimeException("#FileMessage# parseFromDB,not SHOW_FILE_TYPE");
		}
		// Base fields come from the entity, and the file fields are then overwritten from the JSON
		// body.
		FileMessage fileMessage = new FileMessage(msg);
		try {
			String content = msg.getBody();
			// A malformed body is logged and the message returns with only the base fields set;
			// fileState and progress are not read in this method.
			JSONObject contentJson = new JSONObject(content);
			fileMessage.setFileIP(contentJson.optString("fileIP", "-1"));
			fileMessage
					.setFilePort(contentJson.optString("filePort", "-1"));
			fileMessage
					.setFileName(contentJson.optString("fileName", "-1"));
			fileMessage.setFileTaskID(contentJson.optString(
					"fileTaskID", "-1"));
			// Numbers are read as strings and then parsed, so a non-numeric value throws
			// NumberFormatException, which this catch does not handle.
			fileMessage
					.setFileSize(Integer.parseInt(contentJson.optString("fileSize", "0")));
			fileMessage.setFileMsgType(Integer.parseInt(contentJson.optString("fileMsgType", "-1")));
			fileMessage.setFileTaskHash(Long.parseLong(contentJson.optString("fileTaskHash", "0")));
			fileMessage.setPath(contentJson.optString("path", ""));
			// A missing fileType falls back to 1.
			fileMessage.setFileType(contentJson.optInt("fileType",1));
		} catch (JSONException e) {
			LogUtil.validateNotEmpty(FileMessage.class.toString(), "parseFromDB#文件Json格式错误");
		}
		return fileMessage;
	}

	/**
	 * parseFromDb, and the stored fileState read back as well (e.g. 8 for an upload that was
	 * running when the app stopped).
	 */
	public static FileMessage fromEntity(MessageEntity msg) {
		FileMessage fileMessage = parseFromDb(msg);
		// the stored row's keys, which the copy in the constructor leaves out
		fileMessage.setId(msg.getId());
		fileMessage.setMsgId(msg.getMsgId());
		fileMessage.setSessionKey(msg.getSessionKey());
		fileMessage.setMsgType(msg.getMsgType());
		fileMessage.setUpdated(msg.getUpdated());
		try {
			// The body is parsed a second time because parseFromDb does not read fileState; a
			// missing key gives 0.
			fileMessage.setFileState(new JSONObject(msg.getBody()).optInt("fileState", 0));
		} catch (JSONException e) {
			LogUtil.validateNotEmpty(FileMessage.class.toString(), "fromEntity#文件Json格式错误");
		}
		return fileMessage;
	}

	/**
	 * 从传入对象生成文件消息
	 */
	public static FileMessage createFromObject(int sessionType,Object entity, UserEntity2 loginUser, Receiver sessionEntity) {
		// Returns null for any other entity type, and for null.
		FileMessage result = null;
		if (entity instanceof Document) {
			result = createFromDocument(sessionType,(Document) entity, loginUser,
					sessionEntity);
		} else if (entity instanceof FileEntity) {
			result = createFromFileItem(sessionType,(FileEntity) entity, loginUser,
					sessionEntity);
		} else if (entity instanceof ImageItem) {
			result = createFromImageItem(sessionType,(ImageItem) entity, loginUser,
					sessionEntity);
		}
		return result;
	}

	private static FileMessage createFromImageItem(int sessionType,ImageItem imageItem,
			UserEntity2 loginUser, Receiver sessionEntity) {
		// fromId comes from the logged-in user, toId from the session target and the message ID
		// from the shared ID manager; server IP, port and task ID stay "-1" until an upload fills
		// them.
		FileMessage fileMessage = new FileMessage();
		fileMessage.setFromId(loginUser.getId());
		fileMessage.setToId(sessionEntity.getId());

		fileMessage
				.setMsgId(MessageIdManager.getInstance().getMessageId());
		fileMessage.setChatType(sessionType);
		fileMessage.setSessionType(sessionType);
		fileMessage.setFileName(imageItem.getName());
		fileMessage.setFileSize(imageItem.getSize());
		fileMessage.setFileIP("-1");
		fileMessage.setFilePort("-1");
		fileMessage.setPath(imageItem.getPath());
		fileMessage.setFileType(1);
		fileMessage.setFileTaskID("-1");
		fileMessage.setDisplayType(6);
		// This later call replaces the 1 set above, so image messages carry fileType 16.
		fileMessage.setFileType(16);
		fileMessage.setReadStatus(50);
		fileMessage.setStatus(1);
		fileMessage.setFileMsgType(7);
		// The hash is set before toJson runs, so the body carries it.
		fileMessage.setFileTaskHash(HashUtil.hash(fileMessage.getPath()
				+ fileMessage.getExtraA() + fileMessage.getFileName()));	
		// The body is built before fileState becomes 201, so the stored JSON records fileState 0
		// and progress 0.
		fileMessage.setBody(fileMessage.toJson());
		fileMessage.setFileState(201);
		fileMessage.setSend(true);
		return fileMessage;
	}

	private static FileMessage createFromFileItem(int sessionType,FileEntity fileItem,
			UserEntity2 loginUser, Receiver sessionEntity) {
		FileMessage fileMessage = new FileMessage();
		fileMessage.setFromId(loginUser.getId());
		fileMessage.setToId(sessionEntity.getId());

		fileMessage
				.setMsgId(MessageIdManager.getInstance().getMessageId());
		fileMessage.setChatType(sessionType);
		fileMessage.setSessionType(sessionType);
		fileMessage.setFileName(fileItem.getName());
		fileMessage.setPath(fileItem.getPath());
		// The size is narrowed by this cast, so a value past the int range does not survive it.
		fileMessage.setFileSize((int)fileItem.getSize());
		fileMessage.setFileIP("-1");
		fileMessage.setFilePort("-1");
		fileMessage.setFileType(1);
		fileMessage.setFileTaskID("-1");
		fileMessage.setDisplayType(6);

		// Replaces the 1 set above with the entity's own type.
		fileMessage.setFileType(fileItem.getFileType());
		fileMessage.setReadStatus(50);
		fileMessage.setStatus(1);
		fileMessage.setFileTaskHash(HashUtil.hash(fileMessage.getPath()
				+ fileMessage.getExtraA() + fileMessage.getFileName()));
		fileMessage.setFileMsgType(7);
		fileMessage.setBody(fileMessage.toJson());
		fileMessage.setFileState(201);
		fileMessage.setSend(true);
		return fileMessage;
	}

	private static FileMessage createFromDocument(int sessionType,Document document,
			UserEntity2 loginUser, Receiver sessionEntity) {
		FileMessage fileMessage = new FileMessage();
		fileMessage.setFromId(loginUser.getId());
		fileMessage.setToId(sessionEntity.getId());
		fileMessage
				.setMsgId(MessageIdManager.getInstance().getMessageId());
		fileMessage.setChatType(sessionType);
		fileMessage.setSessionType(sessionType);		
		fileMessage.setFileName(document.getName());
		// Narrowed to int in the same way as in createFromFileItem.
		fileMessage.setFileSize((int)document.getSize());
		fileMessage.setPath(document.getPath());
		fileMessage.setFileType(1);
		fileMessage.setFileTaskID("-1");
		fileMessage.setFileIP("-1");
		fileMessage.setFilePort("-1");
		fileMessage.setDisplayType(6);
		// The document's own type replaces the 1 set above.
		fileMessage.setFileType(document.getType());
		fileMessage.setReadStatus(50);
		fileMessage.setStatus(1);
		fileMessage.setFileTaskHash(HashUtil.hash(fileMessage.getPath()
				+ fileMessage.getExtraA() + fileMessage.getFileName()));
		fileMessage.setFileMsgType(7);
		fileMessage.setBody(fileMessage.toJson());
		fileMessage.setFileState(201);
		fileMessage.setSend(true);		
		return fileMessage;
	}

	public static FileMessage createFromNewImage(ImageItem imageItem,
			UserEntity2 loginUser, Receiver sessionEntity) {
		FileMessage fileMessage = new FileMessage();
		// The session type comes from the account manager's current value rather than from a
		// parameter, and status is not set here, unlike in the private builders.
		int sessionType = AccountManager.getInstance().getSessionType();
		fileMessage.setChatType(sessionType);
		fileMessage.setSessionType(sessionType);
		fileMessage.setFromId(loginUser.getId());
		fileMessage.setToId(sessionEntity.getId());
		fileMessage.setMsgId(MessageIdManager.getInstance().getMessageId());
		fileMessage.setFileName(imageItem.getName());
		fileMessage.setFileSize(imageItem.getSize());
		fileMessage.setPath(imageItem.getPath());
		fileMessage.setFileMsgType(0);
		fileMessage.setFileIP("-1");
		fileMessage.setFilePort("-1");
		fileMessage.setFileTaskID("-1");
		fileMessage.setFileType(1);
		// Replaces the 0 set above, so the result has the same fileMsgType 7 as the other
		// builders.
		fileMessage.setFileMsgType(7);
		fileMessage.setDisplayType(6);
		fileMessage.setFileType(16);
		fileMessage.setReadStatus(50);
		// Here fileState is set before toJson, so the body records 201 rather than 0.
		fileMessage.setFileState(201);
		fileMessage.setFileTaskHash(HashUtil.hash(fileMessage.getPath()
				+ fileMessage.getExtraA() + fileMessage.getFileName()));
		fileMessage.setBody(fileMessage.toJson());
		fileMessage.setSend(true);		
		return fileMessage;
	}
}
