/*
 * Lets the user send a friend request with a short verification message to the peer whose id comes
 * in the launching intent. onCreate sizes the header, registers the service helper, then binds
 * views and click listeners; onDestroy unregisters the helper. The send button trims the input and
 * refuses to resend text equal to the last text sent. When a peer id is present it hands the
 * request to the IM service's friend manager, then shows a toast and closes.
 */
package com.dranonia.im.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dranonia.fabao.publics.base.BaseActivity;
import com.dranonia.fabao.publics.util.ToastUtil;
import com.dranonia.im.fabao.R;
import com.dranonia.im.imservice.service.IMService;
import com.dranonia.im.imservice.support.EventRegistrar;
import com.dranonia.im.util.DensityUtil;

/**
 * 发送 添加好友验证 的界面，相同的验证信息不会重复发送。
 */
public class AddFriendIsVerifyActivity extends BaseActivity implements View.OnClickListener {
    private Button sendButton;
    private TextView titleView;
    private InputMethodManager inputMethodManager;

    /**
     * Trimmed text of the last send attempt; it stays null until the first press, so the first
     * press is never treated as a repeat.
     */
    private String lastVerifyText;

    /**
     * Read from the "key_peerid" extra on each send press; -1 means the extra was absent.
     */
    private int peerId = -1;

    /**
     * Used on send to reach the friend manager; nothing in this class assigns it, so it has to be
     * set before the send button is pressed.
     */
    IMService imService;
    private EditText infoInput;

    EventRegistrar serviceHelper = new AddFriendVerifyListener(this);

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);

        setContentView(R.layout.activity_friend_verify);
        initLayout();

        // Registered before the views exist and unregistered in onDestroy; the two calls must stay
        // paired.
        serviceHelper.register(this);

        initViews();
        setListeners();
    }

    public void initViews() {
        sendButton = (Button) findViewById(R.id.chart_save);
        sendButton.setText(getString(R.string.send));

        titleView = (TextView) findViewById(R.id.chart_title);
        titleView.setText(getString(R.string.friend_verify));
        infoInput = (EditText) findViewById(R.id.et_ex_info);
    }

    public void setListeners() {
        sendButton.setOnClickListener(this);
        // 返回
        findViewById(R.id.iv_goback).setOnClickListener(this);
        findViewById(R.id.cancel_input).setOnClickListener(this);
    }

    private void hideKeyboard(Context context, View view) {
        if (null == inputMethodManager) {
            inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        }
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    private void initLayout() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int height = dm.heightPixels;
        int statusBarHeight = DensityUtil.getInstance(this).getStatusBarHeight();
        int yuHeight = height - statusBarHeight;
        // The header is 4/45 of the screen below the status bar, with integer division: a 1920 px
        // screen with a 60 px status bar gives 1860 / 45 = 41, so the header is 164 px tall.
        int part = yuHeight / 45;
        int topHeight = part * 4;
        View v = findViewById(R.id.include_head);
        android.widget.LinearLayout.LayoutParams paramsHead = new android.widget.LinearLayout.LayoutParams(
                android.widget.LinearLayout.LayoutParams.MATCH_PARENT, topHeight);
        v.setLayoutParams(paramsHead);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // 前一页
            case R.id.iv_goback:
                finish();
                break;
            case R.id.cancel_input:
                infoInput.setText("");
                break;
            case R.id.chart_save:
                // The keyboard is hidden before any branch below runs, including the early return
                // on a repeat.
                hideKeyboard(this, infoInput);
                // Repeats are judged on trimmed text, so "hi" and " hi " count as the same
                // message; a repeat only shows a toast and leaves the screen open.
                if (lastVerifyText != null && lastVerifyText.equals(infoInput.getText().toString().trim())) {
                    ToastUtil.show2(this, getString(R.string.no_repetition_send_add_friend_req));
                    return;
                }
                lastVerifyText = infoInput.getText().toString().trim();
                Intent intent = getIntent();
                // A missing extra yields -1, which skips the request and shows the network error
                // toast instead.
                peerId = intent.getIntExtra("key_peerid", -1);
                if (peerId != -1) {
                    imService.getFriendManager().sendAddFriendRequest(peerId, infoInput.getText().toString().trim());
                    ToastUtil.show2(this, getString(R.string.send_add_friend_success));
                } else {
                    ToastUtil.show2(this, getString(R.string.network_error));
                }
                // Every press that is not a repeat closes the screen, whether or not the request
                // was sent.
                finish();
                break;
            default:
                break;
        }
    }


    @Override
    protected void onDestroy() {
        serviceHelper.unregister(this);
        super.onDestroy();
    }


}
