/*
 * Pop-up menu with two items, add friend and QR scanning, that reports clicks to a
 * PopupActionListener. The constructor inflates the layout, wires both items to this window's
 * onClick and fixes the size. Callers set a listener and then call toggle with an anchor view to
 * show or hide the menu.
 */
package com.dranonia.im.ui.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import com.dranonia.im.util.DensityUtil;
import com.dranonia.im.config.UserLoginConfig;
import com.dranonia.im.fabao.R;

/**
 * 消息界面弹出菜单：添加好友、扫一扫
 */
public class ConversationPopupWindow extends PopupWindow
        implements View.OnClickListener {
    private Activity activity;
    private PopupActionListener listener;
    private View popupView;

    @SuppressLint({"InflateParams"})
    public ConversationPopupWindow(Activity activity) {
        this.activity = activity;

        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        popupView = inflater.inflate(R.layout.conversation_popupwindow_layout, null);

        popupView.findViewById(R.id.msg_add_friend).setOnClickListener(this);
        popupView.findViewById(R.id.msg_qr_scanning).setOnClickListener(this);
        setContentView(popupView);
        // Sized from DensityUtil.dip2px of 160 and 110; focusable plus outside-touchable lets a
        // tap outside the window dismiss it.
        setWidth(DensityUtil.getInstance(this.activity).dip2px(160));
        setHeight(DensityUtil.getInstance(this.activity).dip2px(110));
        setFocusable(true);
        setOutsideTouchable(true);
        update();
        // ColorDrawable(0) is a fully transparent background, so only the inflated layout is
        // visible.
        setBackgroundDrawable(new ColorDrawable(0));
    }

    public void setListener(PopupActionListener listener) {
        this.listener = listener;
    }

    /**
     * Lets callers attach a listener only once, checking this before calling setListener.
     */
    public boolean hasNoListener() {
        return this.listener == null;
    }

    /**
     * Does nothing unless UserLoginConfig reports a saved account; otherwise it opens the menu if
     * it is closed and dismisses it if it is open.
     */
    public void toggle(View view) {
        if (UserLoginConfig.getInstance().hasSavedAccount()) {
            if (!isShowing()) {
                // Offsets the drop-down by a third of the anchor's layout-params width to the
                // right and 18 pixels down.
                showAsDropDown(view, (view.getLayoutParams()).width / 3, 18);
                return;
            }
            dismiss();
        }
    }

    public void onClick(View view) {
        // Clicks that arrive before a listener is set are ignored.
        if (this.listener == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.msg_add_friend:
                this.listener.onAddFriend();
                break;
            case R.id.msg_qr_scanning:
                this.listener.onQrScanning();
                break;
            default:
                break;
        }
    }

    public static abstract interface PopupActionListener {
        public abstract void onAddFriend();

        public abstract void onQrScanning();
    }
}
