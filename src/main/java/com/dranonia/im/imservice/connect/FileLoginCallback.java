/*
 * Handles the reply to the file-server login made for an upload. A parsed response goes to
 * FileManager.handleLoginResult, which decides what follows; a timeout, a failure or a parse error
 * calls abortUpload.
 */
package com.dranonia.im.imservice.connect;

import com.dranonia.fabao.publics.util.LogUtil;
import com.dranonia.im.imservice.callback.PacketCallback;
import com.dranonia.im.protobuf.IMFile;

import java.io.IOException;

class FileLoginCallback extends PacketCallback{
	final FileManager fileManager;

	FileLoginCallback(FileManager fileManager, long timeoutMillis) {
		super(timeoutMillis);
		this.fileManager = fileManager;
	}

	@Override
	public void onTimeout() {
		LogUtil.info(fileManager.TAG, "IMFileLoginReq#登录文件服务器超时");
		fileManager.abortUpload();
	}

	@Override
	public void onSuccess(Object packet) {
		try {
			LogUtil.warnMessage(fileManager.TAG, "IMFileLoginReq#登录文件服务器成功，构建发送文件 json信息");
			IMFile.IMFileLoginRsp rsp = IMFile.IMFileLoginRsp.parseFrom((com.google.protobuf.CodedInputStream) packet);
			// Parsing comes before the hand-off, so handleLoginResult never sees a reply that
			// failed to parse.
			fileManager.handleLoginResult(rsp);
		} catch (IOException e) {
			LogUtil.validateNotEmpty(fileManager.TAG, "IMFileLoginReq#IOException IO 异常");
			fileManager.abortUpload();
		}
	}

	@Override
	public void onFailure() {
		LogUtil.info(fileManager.TAG, "IMFileLoginReq#登录文件服务器失败");
		fileManager.abortUpload();
	}

}
