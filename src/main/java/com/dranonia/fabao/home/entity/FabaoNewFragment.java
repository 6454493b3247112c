/*
 * Hosts a WebView together with a progress bar, a loading text and an error layer. onCreateView
 * takes the url, binds the views and calls initUi. initUi turns on JavaScript, adds a "JsClient"
 * bridge, wires retry taps to refresh and then loads the url. The WebViewClient uses the iserror
 * and isFirst flags to decide what is visible once a load finishes: either the page or the error
 * picture and area. onDestroy stops the WebView and destroys it.
 */
package com.dranonia.fabao.home.entity;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dranonia.fabao.publics.base.BaseFragment;
import com.dranonia.im.fabao.R;

/*
 * 加载网页（新闻页面的一页）: the page of FabaoNewActivity as a fragment. The page comes from the
 * "url" argument, else from setUrl; iserror is true while the page is fine.
 */
public class FabaoNewFragment extends BaseFragment {

	protected String url;
	public WebView web_base_WebView;
	protected ProgressBar web_base_pro;
	protected ImageView imgerror;
	protected TextView textload;
	protected RelativeLayout layouterror;
	/**
	 * Restricts showing the loading text to the first page start after creation or after each
	 * refresh.
	 */
	protected boolean isFirst = true;
	public boolean iserror = true;

	public void setUrl(String _url) {
		this.url = _url;
	}

	/**
	 * Resets the error flag before reloading, so onPageFinished shows the page unless
	 * onReceivedError fires again. Before onCreateView has bound the WebView, it does nothing.
	 */
	public void refresh() {
		if (web_base_WebView != null) {
			iserror = true;
			isFirst = true;
			web_base_WebView.reload();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fabao_new_fragment, container, false);
		// A "url" argument overrides a value given through setUrl before the view was created.
		if (getArguments() != null && getArguments().getString("url") != null) {
			url = getArguments().getString("url");
		}
		imgerror = (ImageView) rootView.findViewById(R.id.webview_errror_image);
		textload = (TextView) rootView.findViewById(R.id.webview_load_text);
		layouterror = (RelativeLayout) rootView.findViewById(R.id.webview_error_relative);
		web_base_WebView = (WebView) rootView.findViewById(R.id.charge_new_info_bankweb);
		web_base_pro = (ProgressBar) rootView.findViewById(R.id.progressBar_charge_bankweb);
		initUi();
		return rootView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (web_base_WebView != null) {
			// Loading is stopped before destroy, so the load ends before the WebView is released.
			web_base_WebView.stopLoading();
			web_base_WebView.destroy();
		}
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void initUi() {
		// A color value of 0 is fully transparent, so the fragment's background shows behind the
		// page.
		web_base_WebView.setBackgroundColor(0);
		WebSettings webSetting = web_base_WebView.getSettings();
		webSetting.setJavaScriptEnabled(true);
		webSetting.setUseWideViewPort(true);
		webSetting.setLoadWithOverviewMode(true);
		webSetting.setSupportZoom(false);
		web_base_WebView.addJavascriptInterface(new JsOperation(getActivity(), web_base_WebView), "JsClient");

		imgerror.setVisibility(View.GONE);
		layouterror.setVisibility(View.GONE);
		// A tap on the error picture or the error area loads the page again.
		View.OnClickListener retry = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				textload.setVisibility(View.VISIBLE);
				layouterror.setVisibility(View.GONE);
				imgerror.setVisibility(View.GONE);
				// The WebView stays hidden until onPageFinished decides whether to show it or the
				// error layer again.
				web_base_WebView.setVisibility(View.GONE);
				refresh();
			}
		};
		imgerror.setOnClickListener(retry);
		layouterror.setOnClickListener(retry);

		web_base_WebView.setWebViewClient(new WebViewClient() {

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				if (isFirst) {
					textload.setVisibility(View.VISIBLE);
					isFirst = false;
				}
				super.onPageStarted(view, url, favicon);
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				textload.setVisibility(View.GONE);
				// A false value means onReceivedError marked this load as failed, so the error
				// layer is kept instead of the page.
				if (iserror) {
					web_base_WebView.setVisibility(View.VISIBLE);
					imgerror.setVisibility(View.GONE);
					layouterror.setVisibility(View.GONE);
				} else {
					web_base_WebView.setVisibility(View.GONE);
					imgerror.setVisibility(View.VISIBLE);
					layouterror.setVisibility(View.VISIBLE);
				}
				super.onPageFinished(view, url);
			}

			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				// Marks the load as failed so that the later onPageFinished keeps the error view
				// up.
				iserror = false;
				view.stopLoading();
				web_base_WebView.setVisibility(View.GONE);
				imgerror.setVisibility(View.VISIBLE);
				layouterror.setVisibility(View.VISIBLE);
			}
		});

		web_base_WebView.setWebChromeClient(new WebChromeClient() {

			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// At 100 the bar is set back to 0, so a finished page shows an empty bar rather
				// than a full one.
				web_base_pro.setProgress(newProgress == 100 ? 0 : newProgress);
				// The loading text is hidden once half the page has loaded, before onPageFinished
				// hides it as well.
				if (newProgress >= 50) {
					textload.setVisibility(View.GONE);
				}
			}
		});

		// Text starting with "http", which includes "https", is loaded as a web address. Any other
		// non-null text is rendered as HTML with an empty base URL, and a null url loads nothing.
		if (url != null && url.startsWith("http")) {
			web_base_WebView.loadUrl(url);
		} else if (url != null) {
			web_base_WebView.loadDataWithBaseURL("", url, "text/html", "utf-8", null);
		}
	}
}
