/*
 * Builds a toast from the tt_speeker_layout view with the message placed in its top_tip text. The
 * toast stretches across the full width and is pushed down from the top by the top bar height.
 */
package com.dranonia.im.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.dranonia.im.fabao.R;

/**
 * 在顶部栏下方显示自定义样式的toast
 */
public class ToastUtils {
    public static void show(Context context, CharSequence message,int duration) {
        // The context is cast to Activity to use its inflater, so passing any other kind of
        // Context throws ClassCastException.
        LayoutInflater inflater = ((Activity) context).getLayoutInflater();
        View layout = inflater.inflate(
                R.layout.tt_speeker_layout,
                null);
        TextView text = (TextView) layout.findViewById(R.id.top_tip);
        text.setText(message);
        Toast toast = new Toast(context.getApplicationContext());
        // getDimension returns pixels as a float. The cast truncates it before it is used as the y
        // offset from the top.
        toast.setGravity(Gravity.TOP | Gravity.FILL_HORIZONTAL, 0,
                (int) context.getResources().getDimension(
                        R.dimen.top_bar_default_height));
        toast.setDuration(duration);
        toast.setView(layout);
        toast.show();
    }
}
