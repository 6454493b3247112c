/*
 * Runs on FileManager.sharedHandler to start queued downloads one at a time. When no download is
 * running it takes the head of pendingDownloads, saves it, and publishes it as
 * FileEvent.downloadEvent.fileMessage for the download callbacks. It then asks FileManager to
 * fetch the file and reschedules itself while the queue is not empty.
 */
package com.dranonia.im.imservice.connect;

import com.dranonia.fabao.publics.util.LogUtil;
import com.dranonia.im.DB.DbInterface;
import com.dranonia.im.imservice.entity.FileMessage;
import com.dranonia.im.imservice.event.FileEvent;

/**
 * 下载的轮询器
 */
class DownloadPollTask implements Runnable{
	final FileManager fileManager;

	DownloadPollTask(FileManager fileManager) {
		this.fileManager = fileManager;
	}

	@Override
	public void run() {
		LogUtil.warnMessage(fileManager.TAG, "DownLoadFileTimer#下载轮询器正在运行...");
		if (!fileManager.downloading && fileManager.pendingDownloads != null
				&& fileManager.pendingDownloads.size() > 0) {
			fileManager.localFile = null;
			fileManager.downloadedSize = 0;
			// Set before the request goes out, so later runs leave the queue alone until the flag
			// is cleared.
			fileManager.downloading = true;
			// a. 取出一个文件
			final FileMessage fileMessage = fileManager.pendingDownloads
					.remove(0);
			fileMessage
					.setFileMsgType(11);
			// Content holds the message as JSON, so it is rebuilt after the type change and before
			// saving.
			fileMessage.setContent(fileMessage.toJson());
			DbInterface.getInstance().saveMessage(fileMessage);

			// b.更新界面
			FileEvent.downloadEvent.fileMessage = fileMessage;
			fileManager.notifyProgress(FileEvent.downloadEvent);

			// c. 请求下载
			fileManager.onNetworkLost();
			FileManager.getInstance().requestFileDownload(fileMessage);
		}

		// 还有待下载的文件时继续轮询
		if(fileManager.pendingDownloads.size() > 0){
			FileManager.sharedHandler.postDelayed(this, fileManager.pollIntervalMs);
		}
		else{
			FileManager.sharedHandler.removeCallbacks(this);
		}
	}

}
