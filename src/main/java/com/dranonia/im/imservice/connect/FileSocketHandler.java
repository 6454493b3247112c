/*
 * Reacts to the upload socket's connection messages, using the response that FileServerIpCallback
 * stored in loginResponse. On arg1 0 it logs in to the file server with that response's task id.
 * On arg1 1 it tries the next address in the list and aborts once the list is used up.
 */
package com.dranonia.im.imservice.connect;

import android.os.Handler;
import android.os.Message;

import com.dranonia.fabao.publics.util.LogUtil;
import com.dranonia.im.imservice.event.FileEvent;
import com.dranonia.im.protobuf.IMBaseDefine;

class FileSocketHandler extends Handler{
	final FileManager fileManager;

	FileSocketHandler(FileManager fileManager) {
		this.fileManager = fileManager;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.arg1) {
		
			/**
			 * 服务器连接成功回调
			 */
			case 0:
				if (fileManager.loginResponse!=null && fileManager.loginResponse.getTaskId() != null) {
					fileManager.requestUploadLogin(fileManager.loginResponse.getTaskId(), IMBaseDefine.FileType.FILE_TYPE_OFFLINE, 1);

					LogUtil.warnMessage(fileManager.TAG, "mFileSocketHandler#链接文件服务器成功");
				} else {
					fileManager.abortUpload();
				}
				break;
	
			/**
			 * 服务器连接失败回调，改用下一个地址
			 */
			case 1:
				// With three addresses, address 0 was tried first and transferStatus is 1, so
				// failures try 1 and then 2. The third failure finds 3 < 3 false and aborts.
				if (fileManager.transferStatus < fileManager.loginResponse.getIpAddrListCount()) {
					IMBaseDefine.IpAddr mSelectedIpAddr = fileManager.loginResponse.getIpAddrList(fileManager.transferStatus);
					
					fileManager.fileService.connect(mSelectedIpAddr.getIp(), mSelectedIpAddr.getPort());
	
					FileEvent.uploadEvent.fileMessage.setFileIP(mSelectedIpAddr.getIp());
					FileEvent.uploadEvent.fileMessage.setFilePort(mSelectedIpAddr.getPort() + "");
	
					fileManager.transferStatus++;
				} else {
					LogUtil.validateNotEmpty(fileManager.TAG, "mFileSocketHandler#链接文件服务器失败");

					fileManager.abortUpload();
				}
				break;
	
			default:
				break;
		}
	}
}
