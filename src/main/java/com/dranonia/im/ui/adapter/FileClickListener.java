package com.dranonia.im.ui.adapter;

import android.view.View;

import com.dranonia.fabao.publics.util.ToastUtil;
import com.dranonia.im.fabao.R;
import com.dranonia.im.imservice.connect.FileManager;
import com.dranonia.im.imservice.entity.FileMessage;
import com.dranonia.im.util.FileOpener;

import java.io.File;

/**
 * A tap on a file bubble: a file that failed to send is sent again; a received file not yet
 * fetched (or whose fetching failed) is fetched; a file on the device is opened.
 */
class FileClickListener implements View.OnClickListener {

	final MessageAdapter adapter;
	private final FileMessage fileMessage;
	private final boolean mine;

	FileClickListener(MessageAdapter adapter, FileMessage fileMessage, boolean mine) {
		this.adapter = adapter;
		this.fileMessage = fileMessage;
		this.mine = mine;
	}

	@Override
	public void onClick(View v) {
		int state = fileMessage.getFileMsgType();
		if (mine && state == 5) {
			fileMessage.setFileMsgType(7);
			FileManager.getInstance().sendFile(fileMessage);
			adapter.notifyDataSetChanged();
		} else if (!mine && (state == 10 || state == 13 || state == 14)) {
			FileManager.getInstance().addPendingDownload(fileMessage);
			ToastUtil.show2(adapter.getContext(), adapter.getContext().getString(R.string.im_file_download_start));
		} else if (state == 7 || state == 8 || state == 11) {
			ToastUtil.show2(adapter.getContext(), adapter.getContext().getString(R.string.file_sending));
		} else if (fileMessage.getPath() != null && new File(fileMessage.getPath()).exists()) {
			new FileOpener().openFile(new File(fileMessage.getPath()), adapter.getContext());
		} else {
			ToastUtil.show2(adapter.getContext(), adapter.getContext().getString(R.string.im_file_missing));
		}
	}
}
