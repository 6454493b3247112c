/*
 * Builds the album folders from one media-store query and keeps them in a single shared instance.
 * The synchronized getter returns the kept list until it is called with refresh, and then it reads
 * the media store again.
 */
package com.dranonia.im.ui.adapter.album;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import com.dranonia.fabao.publics.util.FileNameUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads the device's photos from the media store, newest first, grouped by album folder. The
 * folders are kept until a refresh is asked for.
 */
public class AlbumHelper {

	private static AlbumHelper instance = new AlbumHelper();

	private List<AlbumFolder> folders = null;

	public static AlbumHelper getHelper() {
		return instance;
	}

	private AlbumHelper() {
	}

	public synchronized List<AlbumFolder> getImageFolders(Context context, boolean refresh) {
		if (folders != null && !refresh) {
			return folders;
		}
		// Rows arrive newest first, so insertion order puts the folders in the order of their
		// newest photo.
		Map<String, AlbumFolder> buckets = new LinkedHashMap<String, AlbumFolder>();
		String[] projection = { MediaStore.Images.Media.DATA, MediaStore.Images.Media.SIZE,
				MediaStore.Images.Media.BUCKET_ID };
		Cursor cursor = null;
		try {
			cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
					projection, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
			while (cursor != null && cursor.moveToNext()) {
				String path = cursor.getString(0);
				// Rows without a file path are skipped.
				if (path == null) {
					continue;
				}
				ImageItem item = new ImageItem();
				item.setImagePath(path);
				item.setThumbnailPath(path);
				item.setFileName(FileNameUtils.getFileNameFromPath(path));
				item.setSize(cursor.getInt(1));
				// String.valueOf turns a missing bucket id into "null", so all such photos share
				// one folder.
				String bucket = String.valueOf(cursor.getString(2));
				AlbumFolder folder = buckets.get(bucket);
				if (folder == null) {
					folder = new AlbumFolder();
					buckets.put(bucket, folder);
				}
				folder.imageList.add(item);
			}
		} catch (RuntimeException e) {
			// No media store to read: the album is shown empty.
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		// An empty result, or one cut short by a failed query, is kept the same way, so only a
		// refresh reads the media store again.
		folders = new ArrayList<AlbumFolder>(buckets.values());
		return folders;
	}
}
