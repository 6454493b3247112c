/*
 * Static helpers for reading, writing and deleting files, checking external storage space, and
 * formatting sizes and extensions. readBytes, readAllBytes, saveBytes and writeBytesToFile catch
 * their own exceptions and print them. Those four report failure by returning null instead of
 * throwing.
 */
package com.dranonia.fabao.publics.util;

import android.os.Environment;
import android.os.StatFs;

import com.dranonia.im.util.ByteUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;

public class FileUtils {


    public static boolean exists2(String filePath) {
        File f = new File(filePath);
        return f.exists();
    }

    public static byte[] readBytes(String filePath) {

        FileInputStream fis = null;

        byte[] data = null;
        try {
            fis = new FileInputStream(filePath);
            // The array is sized by available() and filled by a single read call.
            data = new byte[fis.available()];
            fis.read(data);
        } catch (Exception e) {
            e.printStackTrace();
            // Returning from the catch still runs the finally block, so the stream is closed on
            // failure too.
            return null;
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }


        return data;
    }

    /**
     * Works depth-first: children are deleted before their directory, since File.delete cannot
     * remove a non-empty directory. The results of delete are ignored, so anything that fails to
     * delete stays in place.
     */
    public static void deleteRecursively(File file) {
        if (file.exists()) {
            if (file.isFile()) {
                file.delete();
            } else if (file.isDirectory()) {
                File files[] = file.listFiles();
                // listFiles gives null when the directory cannot be listed; the directory delete
                // is still attempted.
                if (files == null || files.length == 0) {
                    file.delete();
                    return;
                }

                for (int i = 0; i < files.length; i++) {
                    deleteRecursively(files[i]);
                }
                file.delete();
            }
        }
    }

    /**
     * Only direct children of a directory are tested, and matching subdirectories are removed
     * whole; a plain file passed in is left alone.
     */
    public static void deleteOlderThan(File file, long time) {
        if (file.exists()) {
            if (file.isFile()) {

            } else if (file.isDirectory()) {


                try {
                    File files[] = file.listFiles();

                    if (files == null || files.length == 0) {
                        return;
                    }

                    for (int i = 0; i < files.length; i++) {
                        // time is in epoch milliseconds, as lastModified returns; for example, now
                        // minus 7 days removes entries last changed over a week ago. A
                        // subdirectory is judged by its own timestamp, not by the files inside it.
                        if (Long.valueOf(files[i].lastModified()) < time) {
                            deleteRecursively(files[i]);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
    }

    /**
     * Writes to the path from ByteUtil.getFilePath(fileType) and returns that path, or null when
     * any step fails, including the path lookup.
     */
    public static String saveBytes(byte[] photoData, int fileType) {
        String fullFileName = null;
        try {
            fullFileName = ByteUtil.getFilePath(fileType);
            File file = new File(fullFileName);
            try (FileOutputStream outputStream = new FileOutputStream(file)) {
                outputStream.write(photoData);
                outputStream.flush();
                outputStream.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            fullFileName = null;
        }
        return fullFileName;
    }

    /**
     * With append true the bytes go after the existing content, and with false they replace it;
     * returns the absolute path, or null when opening or writing fails.
     */
    public static String writeBytesToFile(byte[] photoData, File file, boolean append) {
        String fullFileName = null;
        try {
            try (FileOutputStream outputStream = new FileOutputStream(file, append)) {
                outputStream.write(photoData);
                outputStream.flush();
                outputStream.close();
            }
            fullFileName = file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return fullFileName;
    }

    /**
     * 检查SDcard是否挂载，检查SDcard的容量是否不小于阈值LIMITSPACE
     */
    public static boolean hasEnoughSpace() {
        // The threshold is in megabytes, matching getAvailableSpaceMb.
        final int LIMITSPACE = 5;
        if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return false;
        } else if (getAvailableSpaceMb() < LIMITSPACE) {
            return false;
        }
        return true;
    }

    /**
     * 获取SDcard的空闲MB数
     */
    public static long getAvailableSpaceMb() {
        StatFs stat = new StatFs(Environment.getExternalStorageDirectory().getPath());
        long blockSize = stat.getBlockSize();
        long availableBlocks = stat.getAvailableBlocks();
        // The block values are held as long before multiplying, and integer division truncates:
        // 1,000,000 blocks of 4096 bytes give 3906 MB.
        return availableBlocks * blockSize / 1024 / 1024;
    }


    public static byte[] readAllBytes(String path) {
        byte[] result = null;
        try {
            File file = new File(path);
            try (FileInputStream fis = new FileInputStream(file)) {
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                int len;
                byte[] buffer = new byte[1024];
                // Reads in 1 KB chunks until end of stream, so the whole file is read without
                // relying on available(); null comes back when the file is missing or a read
                // fails.
                while ((len = fis.read(buffer)) != -1) {
                    bos.write(buffer, 0, len);
                }
                fis.close();
                bos.close();
                result = bos.toByteArray();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }


    /*** 单位转换
     *
     * @param size
     * @return
     */

    public static String formatSize(long size) {

        // "#.00" always prints two decimals, e.g. 1536 gives "1.50KB" and 512 gives "512.00B".
        DecimalFormat df = new DecimalFormat("#.00");
        String fileSizeString = "";
        // Zero is special-cased because "#.00" would render it as ".00".
        if (size == 0) {
            fileSizeString = "0B";
        } else if (size < 1024) {
            fileSizeString = df.format((double) size) + "B";
        } else if (size < 1048576) {
            fileSizeString = df.format((double) size / 1024) + "KB";
        } else if (size < 1073741824) {
            fileSizeString = df.format((double) size / 1048576) + "MB";
        } else {
            fileSizeString = df.format((double) size / 1073741824) + "GB";
        }
        return fileSizeString;
    }


    /***
     * 根据路径获取文件扩展名
     *
     * @param path
     * @return
     */
    public static String getFileExtension(String path) {
        // Returns the text after the last dot, so "a/b.jpg" gives "jpg". With no dot, or a dot as
        // the last character, the path comes back whole, as do null and "". A dot in a directory
        // name also counts: "a.b/c" gives "b/c".
        if (path != null && path.length() > 0) {
            int i = path.lastIndexOf('.');

            if (i > -1 && i < path.length() - 1) {
                return path.substring(i + 1);
            }
        }
        return path;
    }

}
