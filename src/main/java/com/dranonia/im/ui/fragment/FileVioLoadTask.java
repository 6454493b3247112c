/*
 * Runnable that fills the fragment's video list by query and then signals the fragment's handler
 * with message 0.
 */
package com.dranonia.im.ui.fragment;

/**
 * 加载数据
 */
class FileVioLoadTask implements Runnable {
	final FileVioFragment fileVioFragment;

	FileVioLoadTask(FileVioFragment fileVioFragment) {
		this.fileVioFragment = fileVioFragment;
	}

	@Override
	public void run() {
		fileVioFragment.videos = fileVioFragment.queryVideos();// 查询文件
		fileVioFragment.handler.sendEmptyMessage(0);
	}
}
