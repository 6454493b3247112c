/*
 * Web page screen. On view creation it resolves a URL from the launching intent or from setUrl,
 * then shows a WebView with JavaScript enabled and a page client attached. url is static, so a
 * value from setUrl or from an earlier intent carries over to later instances.
 */
package com.dranonia.im.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.dranonia.im.fabao.R;

/**
 * 加载网页
 */
@SuppressLint("SetJavaScriptEnabled")
public class WebviewFragment extends MainFragment {

	private View rootView = null;
	/**
	 * Shared by all instances, and set by setUrl or parseUrl.
	 */
	private static String url;
	/**
	 * Only this URI's scheme is compared against the incoming intent data.
	 */
	private static final Uri privateUri = Uri.parse(
			"com.example.tt://message_private_url");

	/**
	 * 加载网页
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Runs before the cached-view check, but a reused view keeps the page it already loaded.
		parseUrl();
		if (rootView != null) {
			ViewGroup parent = (ViewGroup) rootView.getParent();
			if (parent != null) {
				parent.removeView(rootView);
			}
			return rootView;
		}
		rootView = inflater.inflate(R.layout.tt_fragment_webview, fragmentRoot);
		super.bindProgressBar(rootView);
		showProgress();
		initWebView();
		return rootView;
	}

	private void initWebView() {
		showBoldTitle(getActivity().getString(R.string.main_innernet));
		setLeftButtonImage(R.drawable.tt_top_back);
		topLeftContainer.setOnClickListener(new WebviewCloseListener(this));
		WebView webView = (WebView) rootView.findViewById(R.id.webView1);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.loadUrl(url);
		webView.setVerticalScrollBarEnabled(false);
		webView.setHorizontalScrollBarEnabled(false);
		webView.setWebViewClient(new WebviewPageClient(this));
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	/**
	 * @param requestUrl the url to set
	 */
	public static void setUrl(String requestUrl) {
		url = requestUrl;
	}

	/**
	 * 解析要加载的网址
	 */
	private void parseUrl() {
		Intent i = getActivity().getIntent();
		Uri data = i.getData();
		// Intent data with a matching scheme supplies its uid parameter as the candidate URL.
		if (data != null && privateUri.getScheme().equals(data.getScheme())) {
			String requestUrl = data.getQueryParameter("uid");
			if (requestUrl != null && requestUrl.indexOf("www") == 0) {
				requestUrl = "http://" + requestUrl;
			}
			// Only http or https values replace url; anything else keeps the earlier value.
			if (isWebUrl(requestUrl)) {
				url = requestUrl;
			}
		}
		// url may still be null here if neither the intent nor setUrl supplied one.
		if (url != null && url.indexOf("www") == 0) {
			// Applied again so values from setUrl get the same www handling.
			url = "http://" + url;
		}
	}

	private static boolean isWebUrl(String value) {
		if (value == null) {
			return false;
		}
		// The scheme compare ignores case, so HTTPS passes, and a value with no scheme fails both
		// tests.
		String scheme = Uri.parse(value).getScheme();
		return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
	}
}
