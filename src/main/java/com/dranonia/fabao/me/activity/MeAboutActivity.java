/*
 * Shows the About screen: a version label built from a string resource, a title bar with the save
 * button hidden, and entries that open the product introduction page, the customer service page or
 * a share dialog. onCreate inflates the layout, then initViews wires the clicks. Back,
 * introduction, service and share taps go through onClick, while three other views get their own
 * listener objects built around this activity. uploadLog sends the crash log file through
 * OrderService and reports to a callback that also receives this activity.
 */
package com.dranonia.fabao.me.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;

import com.dranonia.net.config.ApiConfig;
import com.dranonia.net.app.AppState;
import com.dranonia.fabao.home.entity.FabaoNewActivity;
import com.dranonia.fabao.home.entity.UploadImg;
import com.dranonia.fabao.publics.base.BaseFragmentActivity;
import com.dranonia.fabao.publics.util.FileNameUtils;
import com.dranonia.fabao.publics.util.LogFileWriter;
import com.dranonia.fabao.publics.util.LogUtil;
import com.dranonia.fabao.publics.util.PathManager;
import com.dranonia.im.manager.UserManager;
import com.dranonia.im.config.UserLoginConfig;
import com.dranonia.im.fabao.R;
import com.dranonia.order.api.OrderService;

import java.io.File;

public class MeAboutActivity extends BaseFragmentActivity implements
		OnClickListener {

	private TextView versionText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.me_about_activity);

		initViews();
	}

	private void initViews() {
		versionText = (TextView) findViewById(R.id.app_ver_textview);
		// The label is the fixed prefix followed by the app_ver string resource, so the shown
		// version changes only with that resource.
		versionText.setText("版本号:" + getString(R.string.app_ver));

		TextView titleTv = (TextView) findViewById(R.id.chart_title);
		findViewById(R.id.chart_save).setVisibility(View.GONE);
		titleTv.setText(this.getResources().getString(R.string.about));
		findViewById(R.id.iv_goback).setOnClickListener(this);
		findViewById(R.id.introduce_module).setOnClickListener(this);//法宝介绍
		findViewById(R.id.custmor_service).setOnClickListener(this);//客户服务
		findViewById(R.id.share_module).setOnClickListener(this);//推荐给朋友
		// These three views take separate listener objects that receive this activity, rather than
		// going through onClick.
		findViewById(R.id.me_about_text).setOnClickListener(new AboutProtocolClickListener(this));
		findViewById(R.id.meabout_img).setOnClickListener(new AboutClickListener(this));
		findViewById(R.id.dffx_app_name).setOnClickListener(new AboutTapListener(this));
	}
	
	int unusedCount = 0;
	int logUploadCount = 0;
	/**
	 * Uploads the crash log from the "log" files subdir. Nothing is sent unless the file holds
	 * more than one byte. Before the upload it resets logUploadCount and sets the global
	 * AppState.currentCount to 0.
	 */
	final void uploadLog(){
		LogUtil.warnMessage("yu", "lll");
		
		// The crash log name is appended straight onto the subdirectory path with no separator
		// added, so the path from getFilesSubdir must already end in one for the file to sit
		// inside that directory.
		File uploadFile = new File(
				new StringBuilder(
						String.valueOf(PathManager.getInstance().getFilesSubdir("log"))).append(LogFileWriter.crashLogFileName).toString()
						);
		// File.length returns 0 for a file that does not exist, so a missing log sends nothing.
		if (uploadFile.length()>1) {
			logUploadCount=0;
			UploadImg log = new UploadImg();
			log.isUpload = "0";
			AppState.currentCount=0;
			log.setFilePaht(uploadFile.getAbsolutePath());
			log.setFilename(FileNameUtils.getFileNameFromPath(uploadFile
					.getAbsolutePath()));
			log.setType("9");
			OrderService ds = new OrderService(this);
			ds.uploadFile(log, new AboutVersionCallback(this,this));
			
		}
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_goback:
			finish();
			break;
		case R.id.share_module:
			showShareDialog();
			break;
		case R.id.introduce_module:
			Intent introduceIntent = new Intent(MeAboutActivity.this, FabaoNewActivity.class);
			
			// User types 0 and 1 get the personal introduction page; every other type gets the
			// lawyer page.
			if (UserManager.getInstance().getLoginUser().getUserType()==0||UserManager.getInstance().getLoginUser().getUserType()==1){
				introduceIntent.putExtra("url", "http://api.lawapp.example/other/introduce_personal.html");
			}else{
				introduceIntent.putExtra("url", "http://api.lawapp.example/other/introduce_lawyer.html");
			}
			this.startActivityAndMaybeFinish(introduceIntent, false);
			
			break;
		case R.id.custmor_service:
			// Without a saved account no URL is built; the login screen opens instead.
			if (UserLoginConfig.getInstance().hasSavedAccount()) {
				Intent consultIntent = new Intent(MeAboutActivity.this, FabaoNewActivity.class);
				
				// The token and uid query is added to a copy; the static ApiConfig.customerServiceUrl
				// stays as it is.
				String serviceUrl = ApiConfig.customerServiceUrl+"?token="+
						UserManager.getInstance().getToken()+"&uid="+UserManager.getInstance().getLoginUser().getUserId();
				consultIntent.putExtra("url", serviceUrl);
				this.startActivityAndMaybeFinish(consultIntent, false);
			} else {
				UserLoginConfig.getInstance().startLoginActivity(this);
			}
			
			break;
		}
	}

	private void showShareDialog() {
		// The SDK is initialised before the OnekeyShare instance is built. The title link, site
		// link and target link all point at the same home page, and the share text doubles as the
		// comment.
		ShareSDK.initSDK(this);
		OnekeyShare oks = new OnekeyShare();
		oks.disableSSOWhenAuthorize();
		oks.setDialogMode();

		oks.setTitle(getString(R.string.share_title));

		oks.setTitleUrl("http://www.lawapp.example");

		oks.setText(getString(R.string.shared_msg));

		oks.setImageUrl(getString(R.string.logoUrl));

		oks.setSite(getString(R.string.app_name));
		oks.setSiteUrl("http://www.lawapp.example");

		oks.setUrl("http://www.lawapp.example");
		oks.setComment(getString(R.string.shared_msg));
		// 启动分享GUI
		oks.show(this);
	}
}
