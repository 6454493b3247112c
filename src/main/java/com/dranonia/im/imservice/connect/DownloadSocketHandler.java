/*
 * Reacts to the download socket's connection messages: arg1 0 logs in to the file server for the
 * current download task as an offline-download client, and any other arg1 aborts the download.
 */
package com.dranonia.im.imservice.connect;

import android.os.Handler;

import com.dranonia.fabao.publics.util.LogUtil;
import com.dranonia.im.imservice.event.FileEvent;
import com.dranonia.im.protobuf.IMBaseDefine;

class DownloadSocketHandler extends Handler{
	final FileManager fileManager;

	DownloadSocketHandler(FileManager fileManager) {
		this.fileManager = fileManager;
	}

	@Override
	public void handleMessage(android.os.Message msg) {
		switch (msg.arg1) {
		case 0: {
			LogUtil.validateNotEmpty(fileManager.TAG, "下载#mDownloadSocketHandler开始登录文件服务器");
			fileManager.requestDownloadLogin(FileEvent.downloadEvent.fileMessage.getFileTaskID(), IMBaseDefine.ClientFileRole.CLIENT_OFFLINE_DOWNLOAD);
			break;
		}

		default:
			fileManager.abortDownload();
			break;
		}
	};
}
