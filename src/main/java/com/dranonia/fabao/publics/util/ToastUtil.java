/*
 * Shows long-duration toasts. show2 reuses one shared Toast and only swaps its text, so a new
 * message replaces the one on screen instead of queuing behind it. showImmediate builds a fresh
 * toast each time. showIfCurrent shows a toast only when the given context is the activity
 * AppActivityManager recorded last. A null context is logged through LogUtil.logCallerMethod, and
 * nothing is shown.
 */
package com.dranonia.fabao.publics.util;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.dranonia.fabao.publics.base.AppActivityManager;

public class ToastUtil {
    private static Toast toast = null;


    private static boolean enabled = true;
    private static Context appContext = null;

    private ToastUtil() {

    }


    public static void show2(Context context, String message) {
        if (context == null) {
            LogUtil.logCallerMethod(ToastUtil.class, "context is null "+message);
            return;
        }

        Context ctx = context.getApplicationContext();
        if (appContext == null) {
            appContext = ctx;
        }


        // The toast is rebuilt only when the application context differs from the cached one; with
        // one application context it is built on the first call and reused afterwards.
        if (toast == null || appContext != ctx) {
            appContext = ctx;

            // The text starts empty because it is set below, which lets new and reused toasts
            // share one path.
            toast = Toast.makeText(appContext, "", Toast.LENGTH_LONG);
        }

        toast.setText(message);
        toast.show();


    }

    public static void showImmediate(Context context, String message) {

        if (context == null) {
            LogUtil.logCallerMethod(ToastUtil.class, "context is null "+message);
            return;
        }

        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    public static void showIfCurrent(Context context, String message) {

        Activity current = AppActivityManager.getInstance().currentActivity;
        // Compared by reference, so an application context or any other activity does not match
        // and the message is dropped.
        if (current == context) {
            show2(context, message);
        }
    }

}
