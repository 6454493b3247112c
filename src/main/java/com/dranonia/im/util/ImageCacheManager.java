/*
 * Singleton wrapper over Universal Image Loader's global ImageLoader. Each call passes straight
 * through, and the two-argument displayImage fills in the avatar options from DisplayOptions.
 * ImageLoader must have been initialised before any of these calls, since the library rejects use
 * before init.
 */
package com.dranonia.im.util;

import android.widget.ImageView;

import com.nostra13.universalimageloader.cache.disc.DiskCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * 图片加载与缓存（Universal Image Loader）
 */
public class ImageCacheManager {

	private static ImageCacheManager instance = new ImageCacheManager();

	public static ImageCacheManager getInstance() {
		return instance;
	}

	public void displayImage(String url, ImageView view) {
		// Any image shown through this overload gets the default-portrait placeholders, so it fits
		// avatars rather than general pictures.
		ImageLoader.getInstance().displayImage(url, view, DisplayOptions.getInstance().getAvatarOptions());
	}

	public void displayImage(String url, ImageView view, DisplayImageOptions options) {
		ImageLoader.getInstance().displayImage(url, view, options);
	}

	public void displayImage(String url, ImageView view, DisplayImageOptions options, ImageLoadingListener listener) {
		ImageLoader.getInstance().displayImage(url, view, options, listener);
	}

	public DiskCache getDiskCache() {
		return ImageLoader.getInstance().getDiskCache();
	}
}
