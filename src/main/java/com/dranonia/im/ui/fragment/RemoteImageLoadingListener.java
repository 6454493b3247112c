package com.dranonia.im.ui.fragment;

import android.view.View;

/**
 * A picture fetched from the file server: as a device picture, and a cancel too only stops the
 * spinner.
 */
class RemoteImageLoadingListener extends LocalImageLoadingListener {

	RemoteImageLoadingListener(MessageImageFragment fragment) {
		super(fragment);
	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {
		fragment.onImageLoaded(null, true);
	}
}
