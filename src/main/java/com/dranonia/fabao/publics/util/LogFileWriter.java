/*
 * Writes text logs into a "log" subdirectory of the app's files directory and reads them back.
 * writeAsync starts a new thread per call running a LogWriteTask, which resolves the directory
 * through PathManager and calls writeToFile. readFile reads a file from the same directory into a
 * string. writeToFile overwrites instead of appending once a file passes 512 KB.
 */
package com.dranonia.fabao.publics.util;

import android.content.Context;

import com.dranonia.im.manager.UserManager;

import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;

/**
 * 日志文件写入器
 *
 */
public class LogFileWriter
{
    public static String defaultLogFileName = "file.txt";

    public static String backupLogFileName = "file1.txt";

    public static String logDirName = "log";

    /**
     * Computed once, when the class is initialized, so it keeps the user id current at that moment
     * even if the user changes later.
     */
    public static String crashLogFileName = UserManager.getInstance().getFabaoId()+"uncaughtException.log";

    /**
     * The first argument reaches LogWriteTask as the file name inside logDirName, not as a
     * directory.
     */
    public static void writeAsync(String logDirName, String message, boolean append)
    {
        // A new thread per call means two quick calls may reach the same file in either order.
        Thread log_task = new Thread(new LogWriteTask(logDirName, append, message));
        log_task.start();
    }

    /**
     * Gives "===" when the file cannot be read; bytes are decoded with the platform default
     * charset.
     */
    public static String readFile(Context context, String filePath)
    {
        String file_str;
        file_str = "===";
        try {
            File file = new File(PathManager.getInstance().getFilesSubdir(logDirName) + filePath);
            byte[] bytes = readStream(new FileInputStream(file));
            file_str = new String(bytes);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return file_str;
    }



    /**
     * The input stream is closed even when reading fails, so callers must not reuse it.
     */
    private static byte[] readStream(FileInputStream inStream) throws Exception {
        ByteArrayOutputStream outSteam = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len = 0;
        try {
            while( (len=inStream.read(buffer)) != -1){
                outSteam.write(buffer, 0, len);
            }
        } finally {
            inStream.close();
        }
        outSteam.close();
        return outSteam.toByteArray();
    }


    // 抛出 IOException
    public static void writeToFile(File file, boolean append, String message) throws java.io.IOException {

        // Example: a 600 KB file is replaced by the new message alone, while a 500 KB file is
        // still appended to; 512 * 1024 is 524,288 bytes.
        if (file.length() > (512 * 1024)) {//如果文件大于半M
            append = false;
            LogUtil.warnMessage("dev", file.length() + "=超过了==" + (file.length() / (1024 * 1024)));
        }

        if (message == null) {
            return;
        }

        // Missing parent directories are created first so FileWriter can open the file.
        File parentFile = file.getParentFile();
        if (! parentFile.exists()) {
            parentFile.mkdirs();
        }

        FileWriter writer = new FileWriter(file, append);
        BufferedWriter bufferedWriter = new BufferedWriter(writer);
        try {
            bufferedWriter.write(message);
        } finally {
            if (bufferedWriter != null) {
                // Closing the buffered writer flushes the message and also closes the FileWriter
                // beneath it.
                bufferedWriter.close();
            }

            if (writer != null) {
                writer.close();
            }
        }
    }
}
