/*
 * One task is built per LogFileWriter.writeAsync call: it holds the file name, append flag and
 * text, and on its own thread writes them to that file in the log directory through writeToFile.
 */
package com.dranonia.fabao.publics.util;

import java.io.File;

class LogWriteTask implements Runnable
{
    private final boolean append;

    private final String fileName;

    private final String content;

    LogWriteTask(String fileName, boolean append, String content)
    {

        this.fileName = fileName;

        this.append = append;

        this.content = content;
    }

    public void run()
    {

        try {
            // Failures are only printed.
            LogFileWriter.writeToFile(new File(PathManager.getInstance().getFilesSubdir(LogFileWriter.logDirName) + fileName), append, content);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
