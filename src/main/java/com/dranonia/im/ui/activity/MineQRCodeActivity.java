/*
 * Shows the logged-in user's QR-code page with the user's avatar, display name and a QR image
 * loaded from a URL built from the user's code. onCreate sets the layout, builds the image options
 * once, then fills the views. The only click handled is the back button, which closes the page.
 */
package com.dranonia.im.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.dranonia.fabao.publics.base.BaseActivity;
import com.dranonia.im.DB.entity.UserEntity;
import com.dranonia.im.util.ImageCacheManager;
import com.dranonia.im.manager.UserManager;
import com.dranonia.im.config.ServerUrls;
import com.dranonia.im.fabao.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class MineQRCodeActivity extends BaseActivity implements OnClickListener{

	private ImageView headImage;
	private TextView userName;
	private ImageView qrCodeImage;
	private DisplayImageOptions displayOptions;
	
	/**
	 * Builds the options only once per activity, and a later call keeps the existing object. One
	 * placeholder drawable shows while loading, when the URL is empty and when loading fails, and
	 * images are cached in memory and on disk.
	 */
	public void initDisplayOptions() {
		if (displayOptions == null) {
			displayOptions = new DisplayImageOptions.Builder()
					.showImageOnLoading(R.drawable.qrcode_image_nomarl)
					.showImageForEmptyUri(R.drawable.qrcode_image_nomarl)
					.showImageOnFail(R.drawable.qrcode_image_nomarl)
					.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).build();
		}
		
	}

	/**
	 * 初始化页面实例变量
	 */
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mine_qrcode_layout);
		// Must run before initViews, which passes displayOptions to the QR image load.
		initDisplayOptions();
		initViews();
	}

	public void initViews() {
		headImage = (ImageView) findViewById(R.id.iv_user_head);
		userName = (TextView) findViewById(R.id.tv_user_name);
		qrCodeImage = (ImageView) findViewById(R.id.iv_qrcode_img);
		findViewById(R.id.iv_goback).setOnClickListener(this);
		findViewById(R.id.chart_save).setOnClickListener(this);
		TextView titleText = (TextView)findViewById(R.id.chart_title);
		titleText.setText("我的二维码");
		// The save button gets the click listener but is then hidden, so it cannot be tapped here.
		findViewById(R.id.chart_save).setVisibility(View.GONE);
		
		UserEntity userEntity = UserManager.getInstance().getLoginUser();
		String displayName = userEntity.getNickName();
		// Falls back to the user id when the nickname is null or empty.
		userName.setText(TextUtils.isEmpty(displayName) ? userEntity.getId()+"":displayName);
		ImageCacheManager.getInstance().displayImage(ServerUrls.primaryServerUrl+userEntity.getAvatar(), headImage);
		// The code API URL, the download URL and the user's code are joined with no separators.
		ImageCacheManager.getInstance().displayImage(ServerUrls.codeApiUrl+ServerUrls.apkDownloadUrl+userEntity.getCode(), qrCodeImage, displayOptions);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.iv_goback:
			finish();
			break;
		default:
			break;
		}
	}
}
