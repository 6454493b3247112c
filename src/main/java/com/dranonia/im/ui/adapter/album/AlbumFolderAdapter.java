package com.dranonia.im.ui.adapter.album;

import android.content.Context;

import java.util.List;

/**
 * Gives the screens the album folders of the device, read through AlbumHelper.
 */
public class AlbumFolderAdapter {

	private static AlbumFolderAdapter instance;

	private Context context;

	private AlbumFolderAdapter(Context context) {
		this.context = context.getApplicationContext();
	}

	public static synchronized AlbumFolderAdapter getInstance(Context context) {
		if (instance == null) {
			instance = new AlbumFolderAdapter(context);
		}
		return instance;
	}

	/**
	 * @param refresh true reads the media store again instead of the folders read last time
	 */
	public List<AlbumFolder> getImageFolders(boolean refresh) {
		return AlbumHelper.getHelper().getImageFolders(context, refresh);
	}
}
