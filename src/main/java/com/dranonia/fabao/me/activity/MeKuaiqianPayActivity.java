/*
 * Shows a payment page in a WebView. onCreate sets the title and configures the WebView with
 * JavaScript and a KuaiqianWebViewClient. It then sends the "money" intent extra as orderAmount
 * through ImageUploader under "billPayPhone", with KuaiqianPayCallback receiving this activity.
 */
package com.dranonia.fabao.me.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.webkit.WebView;

import com.dranonia.fabao.me.request.ImageUploader;
import com.dranonia.fabao.me.helper.MeHelper;
import com.dranonia.fabao.publics.base.BaseActivity;
import com.dranonia.im.fabao.R;

import org.json.JSONException;
import org.json.JSONObject;

public class MeKuaiqianPayActivity extends BaseActivity {
    WebView webView;
    String amount = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.me_kuaiqian_pay_activity);
        initWebView();
        requestPayment();
    }
    private void requestPayment(){
        JSONObject params = new JSONObject();
        try {
            // If the extra is absent, getStringExtra returns null and JSONObject.put removes
            // orderAmount instead of storing it.
            params.put("orderAmount", getIntent().getStringExtra("money"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        new ImageUploader(this, params, "billPayPhone", false, new KuaiqianPayCallback(this));
    }
    @SuppressLint("SetJavaScriptEnabled") private void initWebView(){
        // 设置标题
        MeHelper.setChartTitle(this, R.string.kuaiqianbao);
        webView = (WebView)this.findViewById(R.id.webview);
        webView.setWebViewClient(new KuaiqianWebViewClient(this));
        // The WebView is fully set up in onCreate before requestPayment sends the request.
        webView.getSettings().setJavaScriptEnabled(true);
    }
}
