/*
 * Full-screen web page activity: onCreate reads a "url" and an int "type" from the launching
 * intent, wires the title bar's back button, and closes with a toast when the url is missing or
 * empty. Otherwise it records the screen size, looks up the WebView, progress bar and error views,
 * and setupWebView configures the WebView and starts loading either the address or inline HTML.
 * Listener objects receive this activity, and onDestroy stops and destroys the WebView.
 */
package com.dranonia.fabao.home.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dranonia.fabao.me.util.NoticeUtils;
import com.dranonia.fabao.publics.base.BaseActivity;
import com.dranonia.fabao.publics.util.LogUtil;
import com.dranonia.fabao.publics.util.ToastUtil;
import com.dranonia.im.fabao.R;

public class FabaoNewActivity extends BaseActivity{
	
	/**
	 * 进度条
	 */
	protected ProgressBar progressBar;	
	/**
	 * 请求的URL
	 */
	protected String url;	
	/**
	 * 请求加载失败
	 */
	protected boolean loadFailed = false;	

	/**
	 * 缓存操作
	 */
	protected boolean enableCache = true;	
	
	/**
	 * Media自动播放
	 */
	public boolean mediaAutoPlay = true;
	
	protected boolean showProgress = false; //是否展示进度条
	
	public WebView webView;
	
	/**
	 * 屏幕宽、高
	 */
	protected int screenWidth, screenHeight;
	
	protected TextView titleView;
	
	protected ImageView errorImage;	
	protected TextView loadText;	
	protected RelativeLayout errorLayout;	

	/**
	 * Stays 0 when the intent carries no "type" extra.
	 */
	int type = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_basen_webview);
		
		Intent intent=getIntent();
		String cUrl = intent.getStringExtra("url");
		type = intent.getIntExtra("type", 0);
		// Runs before the url check, so the back button is wired even on the path that finishes
		// immediately.
		initViews();
		
		// Returning here leaves webView and the error views null; the null check in onDestroy
		// covers that path.
		if(null==cUrl||cUrl.length()<=0){
			ToastUtil.show2(FabaoNewActivity.this, "url为空");
			finish();
			return;
		}else{
			url = cUrl;
		}
		LogUtil.warnMessage("FabaNewActivity", "url "+url);
		
		//查询屏幕信息
		DisplayMetrics display = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(display);
		screenHeight = display.heightPixels;
		screenWidth = display.widthPixels;
		
		errorImage = (ImageView)findViewById(R.id.webview_errror_image);
		loadText = (TextView)findViewById(R.id.webview_load_text);
		errorLayout = (RelativeLayout)findViewById(R.id.webview_error_relative);
		webView = (WebView) findViewById(R.id.charge_new_info_bankweb);
		progressBar = (ProgressBar)findViewById(R.id.progressBar_charge_bankweb);
		// Must follow the lookups above, since setupWebView dereferences webView, errorImage and
		// errorLayout without checks.
		setupWebView();
		if(type==2323){
			NoticeUtils.show(FabaoNewActivity.this, R.string.kuaiqianbao);
		}
	}
	
	private void initViews() {
		titleView = (TextView) findViewById(R.id.chart_title);
		ImageView backImage = (ImageView) findViewById(R.id.iv_goback);
		findViewById(R.id.chart_save).setVisibility(View.GONE);
		View.OnClickListener backClickListener = new BackClickListener(this);
		backImage.setOnClickListener(backClickListener);
	}

	@SuppressLint("SetJavaScriptEnabled")
	public void setupWebView(){
		// Passing false clears only the in-memory cache and keeps the disk files.
		webView.clearCache(false);
		webView.setBackgroundColor(0);  
		webView.getBackground().setAlpha(0);  
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true); //支持JS
		errorImage.setVisibility(View.GONE);
		errorImage.setOnClickListener(new ErrorImageClickListener(this));
		errorLayout.setVisibility(View.GONE);
		errorLayout.setOnClickListener(new ErrorLayoutClickListener(this));
		webView.setWebViewClient(new BankWebViewClient(this));
		webView.setWebChromeClient(new BankWebChromeClient(this));	
		
		// setMediaPlaybackRequiresUserGesture exists only from API level 17; catching
		// NoSuchMethodError lets older devices skip it instead of crashing.
		try {
			webView.getSettings().setMediaPlaybackRequiresUserGesture(false);	
		} catch(NoSuchMethodError e) { }
		
		
		if (url.startsWith("http")) {	
			webView.loadUrl(url);
		} else {
			webView.loadDataWithBaseURL("", this.url, "text/html", "utf-8", null);
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		if (webView != null) {
			webView.stopLoading();
			webView.destroy();
		}
	}

	View.OnClickListener defaultClickListener = new DefaultClickListener(this);
}
