/*
 * Static logging facade in which most methods have empty bodies, so their calls compile but print
 * nothing. Only the two debug overloads and logCallerMethod write anything. The debug overloads
 * use android.util.Log.d while logLevel is at least 2, and logCallerMethod always logs at error
 * level. logLevel is 5, and nothing in this class changes it.
 */
package com.dranonia.fabao.publics.util;

import android.text.TextUtils;
import android.util.Log;

/**
 * 日志工具，大部分输出已关闭
 */
public class LogUtil {
    private static String TAG = "acme_fabao_logutil";

    private final static Object LOCK = new Object();

    /**
     * At 5 the level passes both debug checks (>= 2) and the check in logException (>= 5).
     */
    private static int logLevel = 5;


    public static void verbose(String msg) {
    }

    public static void info(String tag, String msg) {
    }

    public static void infoCode(String tag, int code) {
    }

    public static void infoRange(String tag, int min, int max) {
    }


    public static void debug(String tag, String msg,boolean act) {
        if (logLevel >= 2) {
            // act is appended straight after msg, so ("T", "ready", true) logs "readytrue".
            Log.d(tag, msg+act);
        }
    }

    public static void warn(String msg) {
    }

    public static void warnCode(String methodName, int code) {
    }

    public static void warnMessage(String methodName, String message) {
    }


    public static void error(String msg) {
    }

    public static void errorMessage(String methodName, String message) {
    }

    public static void wtf(String errMessage) {
    }


    public static void validateNotEmpty(String paramName, String value) {
        if (!TextUtils.isEmpty(paramName)) {
            if (TextUtils.isEmpty(value)) {
            }
        }

    }

    public static void logTriple(String msg, String flag, String curResult) {
    }

    public static void errorCode(String tag, int errorCode) {
    }

    public static void logException(String methodName, Throwable ex) {
        if (logLevel >= 5) {

        }
    }

    public static void logCallerMethod(Class clazz, String msg) {


        // Index 0 of a fresh Throwable's stack is logCallerMethod itself, so index 1 is its
        // caller. msg is not logged: a call from ToastUtil.show2 logs "ToastUtil===show2".
        String methodName = new Throwable().getStackTrace()[1].getMethodName();
        Log.e("LogUtils", (clazz.getSimpleName()+"===" + methodName));
    }

    public static void d(String msg) {
    }

    public static void debug(String tag, String msg) {
        if (logLevel >= 2) {
            Log.d(tag, msg);
        }
    }

    public static void info(String format, Object... args) {
    }

    public static void warn(Class clazz, String msg) {
    }

    public static void error(String format, Object... args) {
    }

    public static void wtf(String tag, String errMessage) {
    }
}
