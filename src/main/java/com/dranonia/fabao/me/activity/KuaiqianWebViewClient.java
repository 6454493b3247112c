package com.dranonia.fabao.me.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Keeps link navigation inside the payment WebView: a clicked URL is loaded into the same view,
 * and returning true marks it as handled.
 */
class KuaiqianWebViewClient extends WebViewClient {

	final MeKuaiqianPayActivity activity;

	KuaiqianWebViewClient(MeKuaiqianPayActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		view.loadUrl(url);
		// 如果不需要其他对点击链接事件的处理返回true,否则返回false
		return true;
	}
}
