/*
 * Handles the reply to the file-server login made for a download. A zero result code asks for the
 * first chunk of the file held in FileEvent.downloadEvent. Any other code, a parse error, a
 * timeout or a failure calls abortDownload.
 */
package com.dranonia.im.imservice.connect;

import com.dranonia.fabao.publics.util.LogUtil;
import com.dranonia.im.imservice.callback.PacketCallback;
import com.dranonia.im.imservice.entity.FileMessage;
import com.dranonia.im.imservice.event.FileEvent;
import com.dranonia.im.protobuf.IMFile;

import java.io.IOException;

/**
 * 请求下载文件回调
 */
class DownloadLoginCallback extends PacketCallback{
	final FileManager fileManager;

	DownloadLoginCallback(FileManager fileManager, long timeoutMillis) {
		super(timeoutMillis);
		this.fileManager = fileManager;
	}

	@Override
	public void onTimeout() {
		LogUtil.warnMessage(fileManager.TAG, "IMFileLoginReq_download#登录文件服务器超时");
		fileManager.abortDownload();
	}

	@Override
	public void onSuccess(Object packet) {
		try {
			int resultCode = IMFile.IMFileLoginRsp.parseFrom((com.google.protobuf.CodedInputStream) packet).getResultCode();
			if (resultCode == 0) {
				// The file comes from the shared download event, which DownloadPollTask sets
				// before the download starts.
				FileMessage isFileExist = FileEvent.downloadEvent.fileMessage;
				LogUtil.warnMessage(fileManager.TAG, "IMFileLoginReq_download#请求下载文件,登录文件服务器成功");
				// The first pull starts at offset 0 and asks for at most 131070 bytes: a
				// 200000-byte file gets 131070, and a 5000-byte file gets all 5000.
				if (isFileExist.getFileSize() > 131070) {
					fileManager.requestPullData(isFileExist.getFileTaskID(), 0, 131070);
				} else {
					fileManager.requestPullData(isFileExist.getFileTaskID(), 0,
							isFileExist.getFileSize());
				}
			} else {
				LogUtil.warnMessage(fileManager.TAG, "IMFileLoginReq_download#登录文件服务器失败 resultCode = " + resultCode);
				fileManager.abortDownload();
			}
		} catch (IOException e) {
			LogUtil.validateNotEmpty(fileManager.TAG, "IMFileLoginReq_download # IOException ");
			fileManager.abortDownload();
		}
	}

	@Override
	public void onFailure() {

		fileManager.abortDownload();
		LogUtil.warnMessage(fileManager.TAG, "IMFileLoginReq_download#登录文件服务器失败");
	}
}
