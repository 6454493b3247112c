/*
 * Handles each chunk returned for a download. A zero result code writes the bytes at the offset
 * the server reports, adds their length to the message's progress and to FileManager's download
 * counter, and posts the download event. A null packet, a non-zero code, a parse error, a timeout
 * or a failure calls abortDownload.
 */
package com.dranonia.im.imservice.connect;

import com.dranonia.fabao.publics.util.LogUtil;
import com.dranonia.im.imservice.callback.PacketCallback;
import com.dranonia.im.imservice.entity.FileMessage;
import com.dranonia.im.imservice.event.FileEvent;
import com.dranonia.im.protobuf.IMFile;

import java.io.IOException;

/**
 * 下载回调
 */
class FilePullDataCallback extends PacketCallback{
	final FileManager fileManager;

	FilePullDataCallback(FileManager fileManager, long timeoutMillis) {
		super(timeoutMillis);
		this.fileManager = fileManager;
	}

	@Override
	public void onTimeout() {
		LogUtil.warnMessage(fileManager.TAG, "IMFilePullDataReq # 请求拉取文件超时");
		fileManager.abortDownload();
	}

	@Override
	public void onSuccess(Object packet) {
		if (null == packet) {
			fileManager.abortDownload();
		} else {
			try {
				IMFile.IMFilePullDataRsp rsp = IMFile.IMFilePullDataRsp.parseFrom((com.google.protobuf.CodedInputStream) packet);
				if (rsp.getResultCode() == 0) {
					LogUtil.warnMessage(fileManager.TAG, "IMFilePullDataReq#拉取服务器文件内容成功，正在写入文件");
					// The task id and offset come from the reply, so the chunk is written where
					// the server places it.
					fileManager.writeFile(rsp.getTaskId(), rsp.getFileData().toByteArray(),
							rsp.getOffset());
					// A failed write has aborted the download.
					if (!fileManager.downloading) {
						return;
					}
					FileMessage msg = FileEvent.downloadEvent.fileMessage;
					msg.setFileTaskHash(msg.getFileTaskHash());
					// Progress counts bytes received: after a 131070-byte first chunk of a
					// 200000-byte file it is 131070, and a 68930-byte second chunk brings it to
					// 200000.
					msg.setProgress(msg.getProgress()
							+ rsp.getFileData().toByteArray().length);
					LogUtil.warnMessage(fileManager.TAG, "IMFilePullDataReq#写入文件成功，更新UI\n--------------------------完成一次下载-----------------------------");

					// 更新进度
					fileManager.updateDownloadProgress(rsp.getFileData().toByteArray().length);
					fileManager.notifyEvent(FileEvent.downloadEvent);
					
				} else {
					LogUtil.warnMessage(fileManager.TAG,"IMFilePullDataReq#拉取服务器文件内容失败ResultCode = "+rsp.getResultCode());
					fileManager.abortDownload();
				}
			} catch (IOException e) {
				LogUtil.validateNotEmpty(fileManager.TAG, "IMFilePullDataReq# IOException");
				fileManager.abortDownload();
			}
		}
	}

	@Override
	public void onFailure() {
		fileManager.abortDownload();
		LogUtil.validateNotEmpty(fileManager.TAG, "IMFilePullDataReq#拉取服务器文件内容失败");
	}
}
