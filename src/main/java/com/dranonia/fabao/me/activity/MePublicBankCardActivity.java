/*
 * Shows a law office's public bank account read-only. initViews binds the office name, phone,
 * card, bank name and logo views and disables the three edit fields. loadPublicBank then sends an
 * empty request named "getLawyerPublicBank" whose reply goes to LawyerBankResponseHandler. The
 * back button is the only click handled.
 */
package com.dranonia.fabao.me.activity;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.dranonia.fabao.me.request.ImageUploader;
import com.dranonia.fabao.publics.base.BaseFragmentActivity;
import com.dranonia.im.fabao.R;

import org.json.JSONObject;

/**
 * @category 律所管理员对公账户
 */
public class MePublicBankCardActivity extends BaseFragmentActivity implements OnClickListener {
    EditText officeNameEdit;
    EditText telephoneEdit;
    EditText bankCardEdit;
    TextView bankNameText;
    ImageView bankLogo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.me_public_bankcard_activity);
        // Must come before loadPublicBank, which disables the edit fields and needs them bound.
        initViews();
        loadPublicBank();
    }

    private void loadPublicBank() {
        JSONObject requestData = new JSONObject();
        // The request carries no parameters, so the reply depends only on the session behind
        // ImageUploader.
        new ImageUploader(this, requestData, "getLawyerPublicBank", false, new LawyerBankResponseHandler(this));
        // Disabling happens again after the request is sent, so the fields stay disabled the same
        // way as in initViews.
        officeNameEdit.setEnabled(false);
        telephoneEdit.setEnabled(false);
        bankCardEdit.setEnabled(false);
        bankCardEdit.setEnabled(false);
    }

    /**
     * 初始化界面
     */
    private void initViews() {
        TextView titleTextView = (TextView) findViewById(R.id.chart_title);
        titleTextView.setText(getResources().getString(R.string.lawyer_public_bankcard));
        findViewById(R.id.chart_save).setVisibility(View.GONE);
        findViewById(R.id.iv_goback).setOnClickListener(this);
        officeNameEdit = (EditText) findViewById(R.id.office_name);
        telephoneEdit = (EditText) findViewById(R.id.office_telephone);
        bankCardEdit = (EditText) findViewById(R.id.office_bankcard);
        // The bank name and logo are plain views, so they are not disabled.
        bankNameText = (TextView) findViewById(R.id.bank_name);
        bankLogo = (ImageView) findViewById(R.id.bank_logo);
        //设置不可修改
        bankCardEdit.setEnabled(false);
        officeNameEdit.setEnabled(false);
        telephoneEdit.setEnabled(false);
    }

    @Override
    public void onClick(View v) {
        // Only the back button has a listener, so this is the only id handled.
        switch (v.getId()) {
            case R.id.iv_goback:
                finish();
                break;
        }
    }
}
