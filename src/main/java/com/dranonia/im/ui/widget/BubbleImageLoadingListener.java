/*
 * Passes Universal Image Loader callbacks for a BubbleImageView on to that view's own listener,
 * when one is set, after SimpleImageLoadingListener has run its default handling. On completion it
 * replaces the URI with the path of the file that the shared ImageCacheManager disk cache holds
 * for it.
 */
package com.dranonia.im.ui.widget;

import android.graphics.Bitmap;
import android.view.View;

import com.dranonia.im.util.ImageCacheManager;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class BubbleImageLoadingListener extends SimpleImageLoadingListener {
	BubbleImageLoadingListener(BubbleImageView bubbleImageview) {
		this.view = bubbleImageview;
	}

	/**
	 * The BubbleImageView that owns the listener; inside each method the View parameter hides this
	 * name, so it is reached as this.view.
	 */
	final BubbleImageView view;

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		super.onLoadingComplete(imageUri, view, loadedImage);

		if (this.view.listener != null) {
			// Looks the URI up in the disk cache so the listener gets a local file path, while the
			// other callbacks pass the URI through unchanged.
			String imagePath = ImageCacheManager.getInstance().getDiskCache().get(imageUri).getPath();
			this.view.listener.onLoadingComplete(imagePath, view, loadedImage);
		}
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {
		super.onLoadingStarted(imageUri, view);
		if (this.view.listener != null) {
			this.view.listener.onLoadingStarted(imageUri, view);
		}
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {
		super.onLoadingCancelled(imageUri, view);
		if (this.view.listener != null) {
			this.view.listener.onLoadingCancelled(imageUri, view);
		}
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		super.onLoadingFailed(imageUri, view, failReason);
		if (this.view.listener != null) {
			// The FailReason is dropped here: the view's listener receives only the URI and the
			// view.
			this.view.listener.onLoadingFailed(imageUri, view);
		}
	}
}
