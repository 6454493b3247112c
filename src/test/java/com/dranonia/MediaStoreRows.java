package com.dranonia;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.robolectric.Robolectric;

/**
 * The device's media store, which Robolectric leaves empty: the files a test puts on the device,
 * listed as the media scanner would list them (the pickers query it and filter the rows
 * themselves).
 */
public class MediaStoreRows extends ContentProvider {

	/** uri path ("external/file", "external/images/media") -> rows of column -> value */
	private static final Map<String, List<Map<String, Object>>> rows = new HashMap<String, List<Map<String, Object>>>();

	public static void install() {
		rows.clear();
		Robolectric.setupContentProvider(MediaStoreRows.class, "media");
	}

	/** A file listed in a table with the given size (the file itself may be smaller, or absent). */
	public static void add(String table, File file, long size) {
		Map<String, Object> row = new HashMap<String, Object>();
		row.put("_id", rows.size() + 1);
		row.put("_data", file.getPath());
		row.put("_size", size);
		row.put("mime_type", "");
		row.put("date_modified", file.lastModified() / 1000);
		row.put("date_added", file.lastModified() / 1000);
		row.put("bucket_id", file.getParent());
		List<Map<String, Object>> table_rows = rows.get(table);
		if (table_rows == null) {
			table_rows = new ArrayList<Map<String, Object>>();
			rows.put(table, table_rows);
		}
		table_rows.add(row);
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		MatrixCursor cursor = new MatrixCursor(projection);
		List<Map<String, Object>> table = rows.get(uri.getPath().substring(1));
		if (table != null) {
			for (Map<String, Object> row : table) {
				Object[] values = new Object[projection.length];
				for (int i = 0; i < projection.length; i++) {
					values[i] = row.get(projection[i]);
				}
				cursor.addRow(values);
			}
		}
		return cursor;
	}

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return 0;
	}
}
