/*
 * Screen that shows a web page, or an HTML string, passed as the "url" intent extra, with a
 * progress bar, a loading label and a tap-to-retry error layout. onCreate reads the extras, binds
 * the views and calls initUi, which configures the WebView, installs the clients and starts
 * loading. The iserror flag decides what is shown when loading ends: true shows the page, false
 * shows the error layout. Back closes the screen on error and otherwise steps through the WebView
 * history first. A start of the notify address checked in onPageStarted marks payment done and
 * opens the success screen.
 */
package com.dranonia.fabao.home.entity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dranonia.net.app.AppState;
import com.dranonia.fabao.me.activity.MeCommitSuccessActivity;
import com.dranonia.fabao.me.helper.MeHelper;
import com.dranonia.fabao.publics.base.BaseActivity;
import com.dranonia.fabao.publics.util.LogUtil;
import com.dranonia.fabao.publics.util.ToastUtil;
import com.dranonia.im.fabao.R;

/*
 * 加载网页
 */
public class FabaoNewActivity extends BaseActivity {

	protected String url;
	public WebView web_base_WebView;
	protected TextView text;
	protected ProgressBar web_base_pro;
	protected int screenHeight;
	protected int screenWidth;

	protected ImageView imgerror;
	protected TextView textload;
	protected RelativeLayout layouterror;
	/**
	 * When true, the next page start shows the loading label; it is reset by a new load or a
	 * retry.
	 */
	protected boolean isFirst = true;
	/**
	 * Despite the name, true means no failure: onPageFinished shows the page while it is true and
	 * the error layout when it is false.
	 */
	public boolean iserror = true;
	protected boolean back = false;
	/**
	 * Set by setLoadUrl so that the next page start forces iserror back to true, overriding the
	 * blank-URL check.
	 */
	protected boolean isLoad = false;
	int type = 0;

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Stopping before destroy halts any load still running. The null check covers onCreate
		// closing the screen early on an empty url, before the WebView is bound.
		if (web_base_WebView != null) {
			web_base_WebView.stopLoading();
			web_base_WebView.destroy();
		}
	}

	View.OnClickListener backOnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// On the error layout (iserror false) back closes the screen; otherwise it steps back
			// in the page history when it can.
			if (!iserror) {
				finish();
			} else {
				if (web_base_WebView.canGoBack()) {
					web_base_WebView.goBack();
				} else {
					finish();
				}
			}
		}
	};

	/**
	 * 注册返回事件
	 */
	protected View.OnClickListener getBackOnClick() {
		return backOnClickListener;
	}

	protected void backHandle() {
		if (!iserror) {
			finish();
		} else {
			if (web_base_WebView.canGoBack()) {
				web_base_WebView.goBack();
			} else {
				finish();
			}
		}
	}

	protected void setLeftBtn(String string) {
		text.setVisibility(View.VISIBLE);
		text.setText(string);
	}

	/**
	 * 页面加载url
	 */
	protected void setLoadUrl(String _url) {
		// Ignored when the WebView is not bound or the url is empty. Otherwise all three flags
		// reset, so the new load starts as a fresh, non-error page.
		if (web_base_WebView != null && _url != null && _url.length() > 0) {
			url = _url;
			web_base_WebView.loadUrl(_url);
			iserror = true;
			isLoad = true;
			isFirst = true;
		}

	}

	public void setUrl(String _url) {
		this.url = _url;
	}

	protected void loadUrl(String _url) {
		web_base_WebView.loadUrl(_url);
	}

	protected void refresh() {
		if (web_base_WebView != null) {
			web_base_WebView.reload();
		}
	}

	protected void seterrror() {
		web_base_WebView.setVisibility(View.GONE);
		textload.setVisibility(View.GONE);
		imgerror.setVisibility(View.VISIBLE);
		layouterror.setVisibility(View.VISIBLE);
		web_base_pro.setProgress(0);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_basen_webview);

		Intent intent = getIntent();
		String url_temp = intent.getStringExtra("url");
		type = intent.getIntExtra("type", 0);
		initHear();
		// A missing or empty url shows a toast and closes the screen before any WebView setup
		// happens.
		if (url_temp != null && url_temp.length() > 0) {
			url = url_temp;
		} else {
			ToastUtil.show2(this, "url为空");
			finish();
			return;
		}
		LogUtil.warnMessage("FabaNewActivity", "url " + url);
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		screenHeight = dm.heightPixels;
		screenWidth = dm.widthPixels;
		imgerror = (ImageView) findViewById(R.id.webview_errror_image);
		textload = (TextView) findViewById(R.id.webview_load_text);
		layouterror = (RelativeLayout) findViewById(R.id.webview_error_relative);
		web_base_WebView = (WebView) findViewById(R.id.charge_new_info_bankweb);
		web_base_pro = (ProgressBar) findViewById(R.id.progressBar_charge_bankweb);
		initUi();
		// With type 2323 the title comes from a string resource, and onReceivedTitle leaves it
		// unchanged.
		if (type == 2323) {
			MeHelper.setChartTitle(FabaoNewActivity.this, R.string.yinlian);
		}
	}

	private void initHear() {
		text = (TextView) findViewById(R.id.chart_title);
		ImageView goback = (ImageView) findViewById(R.id.iv_goback);
		findViewById(R.id.chart_save).setVisibility(View.GONE);
		goback.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				FabaoNewActivity.this.backHandle();
			}
		});

	}

	@SuppressLint("SetJavaScriptEnabled")
	public void initUi() {

		web_base_WebView.clearCache(false);

		// 支持JS
		web_base_WebView.setBackgroundColor(0);
		// A fully transparent background lets the layout behind show through until the content
		// draws.
		web_base_WebView.getBackground().setAlpha(0);
		web_base_WebView.getSettings().setJavaScriptEnabled(true);
		web_base_WebView.setVerticalScrollbarOverlay(true);

		WebSettings webSetting = web_base_WebView.getSettings();
		// 支持viewport
		webSetting.setUseWideViewPort(true);
		// 支持宽度相适应
		webSetting.setLoadWithOverviewMode(true);
		// 支持多点触摸
		webSetting.setBuiltInZoomControls(true);
		// 不支持缩放
		webSetting.setSupportZoom(false);

		// Page scripts can call a JsOperation object under the name JsClient; it is given this
		// activity and the WebView.
		web_base_WebView.addJavascriptInterface(
				new JsOperation(FabaoNewActivity.this, web_base_WebView), "JsClient");
		imgerror.setVisibility(View.GONE);

		// Retry: hides the error views, shows the loading label and reloads. With no url it only
		// sets the bar to 10.
		imgerror.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				textload.setVisibility(View.VISIBLE);
				layouterror.setVisibility(View.GONE);
				imgerror.setVisibility(View.GONE);
				web_base_WebView.setVisibility(View.GONE);
				if (url != null && url.length() > 0) {
					iserror = true;
					isFirst = true;
					web_base_WebView.reload();
				} else {
					iserror = true;
					isFirst = true;
					web_base_pro.setProgress(10);
				}
			}
		});
		layouterror.setVisibility(View.GONE);
		layouterror.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (url != null && url.length() > 0) {
					iserror = true;
					isFirst = true;
					web_base_WebView.reload();
				} else {
					iserror = true;
					isFirst = true;
					web_base_pro.setProgress(10);
				}
				textload.setVisibility(View.VISIBLE);
				layouterror.setVisibility(View.GONE);
				imgerror.setVisibility(View.GONE);
				web_base_WebView.setVisibility(View.GONE);
			}
		});

		web_base_WebView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				return super.shouldOverrideUrlLoading(view, url);
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				// When the started URL contains this notify address, the code flags the payment as
				// done in AppState, requests the user info, sets the MeHelper static codes, and
				// opens the success screen with the amount extra this activity was started with.
				if (url.contains("http://www.99bill.com/gwfnotify/notifyMerchant.htm")) {
					MeHelper meHelper = new MeHelper();
					meHelper.requestMeInfo(FabaoNewActivity.this);
					AppState.paymentDone = true;

					MeHelper.userCount = 1001;
					MeHelper.resultCode = 1023;

					Intent intent = new Intent(FabaoNewActivity.this,
							MeCommitSuccessActivity.class);
					intent.putExtra("whereStartFrom", 21332);

					intent.putExtra("amount_of_money_text", getIntent()
							.getStringExtra("et_amount_of_moneyText"));
					startActivityToBase(intent, true);
				}
				// Only the first start after a load or retry shows the loading label; later starts
				// in the same load do not show it again.
				if (isFirst) {
					textload.setVisibility(View.VISIBLE);
					isFirst = false;
				}
				// A blank start marks a failure. The isLoad check below runs after it, so a start
				// right after setLoadUrl still counts as success.
				if (url == null || url.equals("") || url.equals("about:blank")) {
					iserror = false;
				}
				LogUtil.warnMessage("FabaoNewActivity", "重新加载 = " + url);
				if (isLoad) {
					iserror = true;
					isLoad = false;
				}
				super.onPageStarted(view, url, favicon);
			}

			@Override
			public void onPageFinished(WebView view, String url) {

				// The label is hidden in both branches; iserror decides between the page and the
				// error layout.
				textload.setVisibility(View.GONE);
				if (iserror) {
					web_base_WebView.setVisibility(View.VISIBLE);
					imgerror.setVisibility(View.GONE);
					textload.setVisibility(View.GONE);
					layouterror.setVisibility(View.GONE);
				} else {
					web_base_WebView.setVisibility(View.GONE);
					imgerror.setVisibility(View.VISIBLE);
					layouterror.setVisibility(View.VISIBLE);
					textload.setVisibility(View.GONE);
				}
				super.onPageFinished(view, url);
			}

			@Override
			public void onReceivedError(WebView view, int errorCode, String description,
					String failingUrl) {
				// Clearing iserror here means that when onPageFinished runs afterwards, it keeps
				// the error layout instead of showing the page.
				iserror = false;

				view.stopLoading();
				view.removeAllViews();
				web_base_WebView.setVisibility(View.GONE);
				imgerror.setVisibility(View.VISIBLE);
				layouterror.setVisibility(View.VISIBLE);

			}

		});

		web_base_WebView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onReceivedTitle(WebView view, String title) {
				if (type == 2323) {

				} else {
					if (text != null) {
						text.setText(title);
					}
				}
				super.onReceivedTitle(view, title);
			}

			@Override
			public void onProgressChanged(WebView view, int newProgress) {

				web_base_pro.setProgress(newProgress);
				web_base_pro.setVisibility(View.VISIBLE);
				LogUtil.warnMessage("FabaoNewActivity", "加载进度 = " + newProgress);

				// The loading label hides when progress equals 50. At 100 the bar is reset to 0
				// but stays visible.
				if (newProgress == 50) {
					textload.setVisibility(View.GONE);
				}
				if (newProgress == 100) {
					web_base_pro.setProgress(0);
				} else {
					web_base_pro.setVisibility(View.VISIBLE);
				}

			}
		});

		try {
			web_base_WebView.getSettings().setMediaPlaybackRequiresUserGesture(false);
		} catch (NoSuchMethodError e) {
			// 旧版本WebView没有此方法
		}

		if (url != null) {
			// Anything starting with http is loaded as an address. Other text is rendered as HTML
			// markup with an empty base URL and UTF-8, so "<p>Hi</p>" shows as a paragraph.
			if (url.startsWith("http")) {
				web_base_WebView.loadUrl(url);
			} else {
				web_base_WebView.loadDataWithBaseURL("", url, "text/html", "utf-8",
						null);
			}
		} else {
			web_base_WebView.loadUrl(url);
		}
	}
}
