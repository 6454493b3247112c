package com.dranonia.im.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.FileUriExposedException;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import java.io.File;
import java.util.Locale;

/**
 * Opens a local file in another app: an ACTION_VIEW intent whose MIME type comes from the file's
 * extension, or any type when the extension is unknown.
 */
public class FileOpener {

	public void openFile(File file, Context context) {
		String name = file.getName();
		String extension = "";
		int dot = name.lastIndexOf('.');
		if (dot >= 0 && dot < name.length() - 1) {
			extension = name.substring(dot + 1).toLowerCase(Locale.US);
		}
		String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
		if (mimeType == null) {
			mimeType = "*/*";
		}
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setDataAndType(Uri.fromFile(file), mimeType);
		try {
			context.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			Toast.makeText(context, "没有可以打开该文件的应用", Toast.LENGTH_SHORT).show();
		} catch (FileUriExposedException e) {
			Toast.makeText(context, "没有可以打开该文件的应用", Toast.LENGTH_SHORT).show();
		}
	}
}
