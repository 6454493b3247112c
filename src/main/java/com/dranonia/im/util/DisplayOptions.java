/*
 * Holds one shared Universal Image Loader option set for avatars. The default portrait is shown
 * while loading, for an empty URI and on failure. Loaded images are cached both in memory and on
 * disk.
 */
package com.dranonia.im.util;

import com.dranonia.im.fabao.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * 图片加载的显示选项
 */
public class DisplayOptions {

	private static DisplayOptions instance = new DisplayOptions();
	private final DisplayImageOptions avatarOptions = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.tt_default_user_portrait_corner)
			.showImageForEmptyUri(R.drawable.tt_default_user_portrait_corner)
			.showImageOnFail(R.drawable.tt_default_user_portrait_corner).cacheInMemory(true).cacheOnDisk(true)
			.build();

	public static DisplayOptions getInstance() {
		return instance;
	}

	public DisplayImageOptions getAvatarOptions() {
		return avatarOptions;
	}
}
