/*
 * Two static instances serve the current upload and download; a report sets fileMessage and
 * filePath on one of them, so each new report overwrites the fields of the last. Both checks
 * answer false while fileMessage is null or the transfer is still running.
 */
package com.dranonia.im.imservice.event;

import com.dranonia.im.imservice.entity.FileMessage;

/**
 * 文件传输的事件。当前的上传与下载各有一个，文件状态放在 fileMessage 的 fileMsgType 里：
 * 1 上传完成，5 上传失败，12 下载完成，13 下载失败，其余为进行中
 */
public class FileEvent {

	public static FileEvent uploadEvent = new FileEvent();
	public static FileEvent downloadEvent = new FileEvent();

	public FileMessage fileMessage;
	public String filePath;

	public void setFilePath(String filePath) {
		this.filePath = filePath;
	}

	public boolean isSuccess() {
		return fileMessage != null && (fileMessage.getFileMsgType() == 1 || fileMessage.getFileMsgType() == 12);
	}

	public boolean isFailure() {
		return fileMessage != null && (fileMessage.getFileMsgType() == 5 || fileMessage.getFileMsgType() == 13);
	}
}
