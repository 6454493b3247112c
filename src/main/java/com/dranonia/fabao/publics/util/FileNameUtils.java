/*
 * Returns the part of a path after its last File.separator, so "/a/b/c.txt" gives "c.txt"; null,
 * empty and separator-free paths come back unchanged.
 */
package com.dranonia.fabao.publics.util;

import android.text.TextUtils;

import java.io.File;

public class FileNameUtils {
    public static String getFileNameFromPath(String path) {
        if (!TextUtils.isEmpty(path)) {
            final int lastFileSeparator = path.lastIndexOf(File.separator);
            if ( lastFileSeparator != -1) {
                path = path.substring(lastFileSeparator + 1);
            }
        }
        return path;
    }
}
