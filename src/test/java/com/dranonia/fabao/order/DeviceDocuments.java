package com.dranonia.fabao.order;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.robolectric.Robolectric;

/** The device's media store (Robolectric's is empty), listing the files a test puts on the device. */
public class DeviceDocuments extends ContentProvider {

	private static final List<File> files = new ArrayList<File>();

	static void install(File... documents) {
		files.clear();
		files.addAll(Arrays.asList(documents));
		Robolectric.setupContentProvider(DeviceDocuments.class, "media");
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
		MatrixCursor cursor = new MatrixCursor(projection);
		for (int n = 0; n < files.size(); n++) {
			File f = files.get(n);
			Object[] row = new Object[projection.length];
			for (int i = 0; i < projection.length; i++) {
				String column = projection[i];
				row[i] = column.equals("_id") ? n + 1 : column.equals("_data") ? f.getPath() : column.equals("_size")
						? f.length() : column.equals("date_modified") ? f.lastModified() / 1000 : "";
			}
			cursor.addRow(row);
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
