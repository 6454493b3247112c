/*
 * Entry screen for adding friends. It shows the logged-in user's id, and its two rows open either
 * the friend search screen or the QR scanner, while the QR image opens the user's own code.
 * onCreate sizes the header, fills the views and wires listeners, in that order. Every navigation
 * builds an intent and passes it to startActivityToBase with false; the back arrow finishes the
 * screen.
 */
package com.dranonia.im.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dranonia.fabao.publics.base.BaseActivity;
import com.dranonia.im.manager.UserManager;
import com.dranonia.im.fabao.R;
import com.dranonia.im.util.DensityUtil;
import com.zbar.lib.CaptureActivity;

/**
 * 添加好友的界面，可通过搜索或扫描二维码添加好友。
 */

public class ChatAddFriendActivity extends BaseActivity implements View.OnClickListener {
    // 输入框
    EditText inputField;

    /**
     * Reused for each navigation, so it only holds the most recent target intent.
     */
    private Intent intent;

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);

        setContentView(R.layout.chart_add_friend);

        initLayout();
        initViews();
        setClickListeners();
    }

    private void initViews() {
        TextView titleView = (TextView) findViewById(R.id.chart_title);
        titleView.setText(getString(R.string.add_friend));
        TextView myAccount = (TextView) findViewById(R.id.chart_myaccount);
        // The login user's id, shown as "<label> : <id>".
        int myid = UserManager.getInstance().getLoginUser().getUserId();
        myAccount.setText(getString(R.string.chartaddfriend_myfabaoid) + " : " + myid);
        // The header's save button is made INVISIBLE rather than GONE, so it still takes up its
        // space in the header.
        findViewById(R.id.chart_save).setVisibility(View.INVISIBLE);
        findViewById(R.id.iv_goback).setOnClickListener(this);
        findViewById(R.id.mine_qrcode_image).setOnClickListener(this);
    }



    private void initLayout() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int height = dm.heightPixels;
        int statusBarHeight = DensityUtil.getInstance(this).getStatusBarHeight();
        int yuHeight = height - statusBarHeight;
        // Same 4/45 split as the other screens: with a 1280 px height and a 50 px status bar, 1230
        // / 45 = 27, so the header is 108 px.
        int part = yuHeight / 45;
        int topHeight = part * 4;
        View v = findViewById(R.id.include_head);
        android.widget.LinearLayout.LayoutParams paramsHead = new android.widget.LinearLayout.LayoutParams(
                android.widget.LinearLayout.LayoutParams.MATCH_PARENT, topHeight);
        v.setLayoutParams(paramsHead);
    }




    private void setClickListeners() {
        findViewById(R.id.rl_search_friend).setOnClickListener(this);
        findViewById(R.id.rl_qr_search_friend).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The back arrow and QR image get this listener in initViews, and the two search rows get
        // it in setClickListeners.
        switch (v.getId()) {
            case R.id.iv_goback:
                finish();
                break;
            case R.id.mine_qrcode_image:
                intent = new Intent(this, MineQRCodeActivity.class);
                startActivityToBase(intent, false);
                break;
            case R.id.rl_search_friend:
                intent = new Intent(this, SearchFriendActivity.class);
                startActivityToBase(intent, false);
                break;
            case R.id.rl_qr_search_friend:
                intent = new Intent(this, CaptureActivity.class);
                startActivityToBase(intent, false);
                break;
            case R.id.chart_add_friend_delete:
                inputField.setText(null);
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

}
