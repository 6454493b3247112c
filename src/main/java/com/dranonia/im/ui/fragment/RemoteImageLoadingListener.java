package com.dranonia.im.ui.fragment;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * A picture fetched from the file server: shown once loaded; a failure or a cancel only stops
 * the spinner.
 */
class RemoteImageLoadingListener extends SimpleImageLoadingListener {

	final MessageImageFragment fragment;

	RemoteImageLoadingListener(MessageImageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		fragment.onImageLoaded(loadedImage, true);
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
		fragment.onImageLoaded(null, true);
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {
		fragment.onImageLoaded(null, true);
	}
}
