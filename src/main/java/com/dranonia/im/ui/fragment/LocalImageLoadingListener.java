package com.dranonia.im.ui.fragment;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * A picture read from the device: shown once loaded; a failure only stops the spinner.
 */
class LocalImageLoadingListener extends SimpleImageLoadingListener {

	final MessageImageFragment fragment;

	LocalImageLoadingListener(MessageImageFragment fragment) {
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
}
