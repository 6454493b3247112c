package com.dranonia.im.ui.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;

import com.dranonia.fabao.publics.base.BaseActivity;
import com.dranonia.im.fabao.R;
import com.dranonia.im.util.DisplayOptions;
import com.dranonia.im.util.ImageCacheManager;
import com.dranonia.im.ui.widget.ZoomableImageView;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.File;

/**
 * A contact's picture at full size ("key_avatar_url"): zoom and move it, tap to leave, long press
 * to keep it.
 */
public class DetailPortraitActivity extends BaseActivity {

	public interface OnBackListener {
		void onBack();
	}

	/** The picture shown; once loaded, its cached file as "file://" + path. */
	public static String imageUri = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tt_activity_detail_portrait);
		ZoomableImageView portraitView = (ZoomableImageView) findViewById(R.id.detail_portrait);
		String url = getIntent().getStringExtra("key_avatar_url");
		imageUri = url == null ? "" : url;
		ImageCacheManager.getInstance().displayImage(url, portraitView, DisplayOptions.getInstance().getAvatarOptions(),
				new PortraitLoadingListener());
		portraitView.post(new PortraitFinishRunnable(this, portraitView));
	}

	/**
	 * Remembers where the loaded picture is kept.
	 */
	private static class PortraitLoadingListener extends SimpleImageLoadingListener {
		@Override
		public void onLoadingComplete(String uri, View view, Bitmap loadedImage) {
			File file = ImageCacheManager.getInstance().getDiskCache().get(uri);
			if (file != null && file.exists()) {
				imageUri = "file://" + file.getPath();
			}
		}
	}
}
