package com.dranonia.im.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.dranonia.im.fabao.R;
import com.dranonia.im.util.ImageCacheManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

/**
 * An avatar: loads the image at a URL with rounded corners, showing the default image while it
 * loads, when the URL is empty and when loading fails.
 */
public class IMBaseImageView extends ImageView {

	protected int defaultImageRes = R.drawable.tt_default_user_portrait_corner;
	protected int corner = 0;
	protected String imageUrl;

	public IMBaseImageView(Context context) {
		super(context);
	}

	public IMBaseImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public IMBaseImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setDefaultImageRes(int defaultImageRes) {
		this.defaultImageRes = defaultImageRes;
	}

	/** The corner radius in pixels. */
	public void setCorner(int corner) {
		this.corner = corner;
	}

	public void setImageUrl(String url) {
		this.imageUrl = url;
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageOnLoading(defaultImageRes).showImageForEmptyUri(defaultImageRes)
				.showImageOnFail(defaultImageRes).cacheInMemory(true).cacheOnDisk(true)
				.displayer(new RoundedBitmapDisplayer(corner)).build();
		ImageCacheManager.getInstance().displayImage(url, this, options);
	}
}
