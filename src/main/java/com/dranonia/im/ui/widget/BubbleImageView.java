package com.dranonia.im.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.dranonia.im.fabao.R;
import com.dranonia.im.util.ImageCacheManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * The picture of an image message. It loads its address through the image cache and reports
 * the loading to its callback; a finished load reports the cached file's path.
 */
public class BubbleImageView extends ImageView {

	public interface ImageLoadingCallback {
		void onLoadingComplete(String imagePath, View view, Bitmap loadedImage);

		void onLoadingStarted(String imageUri, View view);

		void onLoadingCancelled(String imageUri, View view);

		void onLoadingFailed(String imageUri, View view);
	}

	ImageLoadingCallback listener;

	public BubbleImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setImageLoadingCallback(ImageLoadingCallback callback) {
		listener = callback;
	}

	public void setImageUrl(String url) {
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.tt_message_image_default)
				.showImageForEmptyUri(R.drawable.tt_message_image_default)
				.showImageOnFail(R.drawable.tt_message_image_error).cacheInMemory(true).cacheOnDisk(true)
				.build();
		ImageCacheManager.getInstance().displayImage(url, this, options, new BubbleImageLoadingListener(this));
	}
}
