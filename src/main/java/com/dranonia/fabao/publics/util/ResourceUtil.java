/*
 * Looks up strings, drawables and color state lists by resource id through IMApplication's
 * application context, so callers need no Context of their own.
 */
package com.dranonia.fabao.publics.util;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;

import com.dranonia.im.application.IMApplication;

public class ResourceUtil {




    public static Context getContext() {
        return IMApplication.getContext();
    }


    public static String getString2(int resId) {
        return getContext().getResources().getString(resId);
    }


    public static Drawable getDrawable2(int resId) {
        return getContext().getResources().getDrawable(resId);
    }

    public static ColorStateList getColorStateList2(int resId) {
        return getContext().getResources().getColorStateList(resId);
    }

}
