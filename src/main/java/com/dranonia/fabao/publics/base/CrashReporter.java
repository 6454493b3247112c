/*
 * Appends a crash report to a log file. handleException builds a text block from the timestamp,
 * app version, service URL, user id, the exception and its formatted stack trace. It hands that
 * block to LogFileWriter, which writes it on a background thread. It returns false in every case,
 * including when building the report throws, in which case the error is only printed.
 */
package com.dranonia.fabao.publics.base;

import android.content.Context;

import com.dranonia.net.config.ApiConfig;
import com.dranonia.net.app.AppState;
import com.dranonia.fabao.publics.util.DateFormatter;
import com.dranonia.fabao.publics.util.LogFileWriter;
import com.dranonia.im.manager.UserManager;

/**
 * 崩溃信息写入日志文件
 */
public class CrashReporter extends BaseCrashHandler {

    @Override
    protected boolean handleException(Context context, Throwable ex) {
        try {
            StringBuffer sb = new StringBuffer();
            // 1.错误时间
            sb.append(new DateFormatter().format()+ "\r\n");
            // 2.错误版本
            sb.append("VER:" + AppState.version + "\r\n");
            sb.append("BaseUrl:" + ApiConfig.serviceUrl + "\r\n");

            sb.append("fabaoid"+UserManager.getInstance().getFabaoId()+"\r\n");

            // 3.错误异常栈
            sb.append(ex.toString() + ":" + ex.getMessage() + "\r\n");
            sb.append(stackTraceToString(ex.getStackTrace()));
            sb.append("\n\n");
            // Appending keeps earlier crash reports in the file, although writeToFile switches to
            // overwriting once the file passes 512 KB.
            LogFileWriter.writeAsync(LogFileWriter.crashLogFileName, sb.toString(), true);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }



    /**
     * Each frame is written as a tab, "at " and the formatted frame, which already ends in a
     * newline, so frames come out one per line.
     */
    public static String stackTraceToString(StackTraceElement[] stackTrace) {
        StringBuffer sb = new StringBuffer();
        int length = stackTrace.length;
        for (int i = 0; i < length; i++) {
            sb.append("\tat " + formatStackFrame(stackTrace[i]));
        }
        return sb.toString();
    }


    private static String formatStackFrame(StackTraceElement ste) {

        StringBuilder sb = new StringBuilder(50);

        String sourceFile = ste.getFileName();
        String className = ste.getClassName();
        String methodName = ste.getMethodName();
        int lineNumber = ste.getLineNumber();

        sb.append(className);
        sb.append(".");
        sb.append(methodName);
        sb.append("()");

        if (sourceFile == null) {
            sb.append("(Unknown Source)");
        } else {
            sb.append('(');
            sb.append(sourceFile);
            if (lineNumber >= 0) {
                sb.append(':');
                sb.append(lineNumber);
            }
            sb.append(')');
        }
        sb.append("\n");
        return sb.toString();

    }

}
