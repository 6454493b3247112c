/*
 * Handles the reply that names the file servers for an upload. It stores the response in
 * FileManager.loginResponse, records the first address on the upload message and connects to it.
 * FileSocketHandler then logs in or moves to the next address. A null packet, a non-zero result, a
 * parse error, a timeout or a failure calls abortUpload.
 */
package com.dranonia.im.imservice.connect;

import com.dranonia.fabao.publics.util.LogUtil;
import com.dranonia.im.imservice.callback.PacketCallback;
import com.dranonia.im.imservice.event.FileEvent;
import com.dranonia.im.protobuf.IMBaseDefine;
import com.dranonia.im.protobuf.IMFile;

import java.io.IOException;

/**
 * 请求文件服务器IP回调
 */
class FileServerIpCallback extends PacketCallback{
	final FileManager fileManager;

	FileServerIpCallback(FileManager fileManager, long timeoutMillis) {
		super(timeoutMillis);
		this.fileManager = fileManager;
	}

	@Override
	public void onTimeout() {
		fileManager.abortUpload();
	}

	@Override
	public void onSuccess(Object packet) {
		// A null packet aborts the upload and returns.
		if (null == packet) {
			fileManager.abortUpload();
			return;
		}

		LogUtil.warnMessage(fileManager.TAG, "IMFileReq#文件服务器IP地址请求成功");
		try {
			// Set to 1 because address 0 is tried below; FileSocketHandler reads it as the index
			// of the next address to try after a failed connect.
			fileManager.transferStatus = 1;
			fileManager.loginResponse = IMFile.IMFileRsp.parseFrom((com.google.protobuf.CodedInputStream) packet);
			
			// 连接文件服务器
			if (fileManager.loginResponse.getResultCode() == 0) {
				IMBaseDefine.IpAddr mSelectedIpAddr = fileManager.loginResponse.getIpAddrList(0);
				FileEvent.uploadEvent.fileMessage.setFileIP(mSelectedIpAddr.getIp());
				FileEvent.uploadEvent.fileMessage.setFilePort(mSelectedIpAddr.getPort() + "");
				fileManager.fileService.connect(mSelectedIpAddr.getIp(), mSelectedIpAddr.getPort());
			} else {
				LogUtil.validateNotEmpty(fileManager.TAG,"IMFileReq#链接成功,请求文件服务器失败");
				fileManager.abortUpload();
			}
		} catch (IOException e) {
			fileManager.abortUpload();
		}
	}

	@Override
	public void onFailure() {
		LogUtil.validateNotEmpty(fileManager.TAG, "IMFileReq#请求传输文件失败");
		fileManager.abortUpload();
	}
}
