/*
 * Binds picked images into grid cells. The two sentinel paths "add_img" and "del_img" draw fixed
 * add and delete icons, and any other path is loaded from local storage. A selection mark shows
 * only on selected real images.
 */
package com.dranonia.fabao.home.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;

import com.dranonia.im.fabao.R;
import com.dranonia.im.ui.adapter.album.AlbumHelper;
import com.dranonia.im.ui.adapter.album.ImageItem;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class ImageItemAdapter extends BaseListAdapter<ImageItem> {
	private BitmapFactory.Options sampleOptions;// 图形用到的选项
	AlbumHelper albumHelper = null;
	private ImageView imageView;

	DisplayImageOptions displayOptions;
	private ImageLoader imageLoader;

	public ImageItemAdapter(Context context, List<ImageItem> items, int layoutId) {
		super(context, items, layoutId);

		albumHelper = AlbumHelper.getHelper();

		sampleOptions = new BitmapFactory.Options();
		sampleOptions.inSampleSize = 2;

		// The placeholder shows while loading, for empty URIs and on failure. Images are cached in
		// memory only, and the old bitmap stays in the view until the new one arrives.
		displayOptions = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.tt_default_user_portrait_corner)
				.showImageForEmptyUri(R.drawable.tt_default_user_portrait_corner)
				.showImageOnFail(R.drawable.tt_default_user_portrait_corner)
				.resetViewBeforeLoading(false).cacheInMemory(true).cacheOnDisk(false)
				.considerExifParams(false).build();
		if (imageLoader == null) {
			imageLoader = ImageLoader.getInstance();
		}
	}

	@Override
	public void bindView(ViewHolder holder, ImageItem item) {
		imageView = holder.findView(R.id.image);
		// An empty URI makes the loader fall back to showImageForEmptyUri, which is how the add
		// icon gets drawn. Resetting the view clears any photo left by a recycled cell. The item's
		// path must not be null.
		if (item.getImagePath().equals("add_img")) {
			imageLoader.displayImage("", imageView, new DisplayImageOptions.Builder()
					.showImageOnLoading(R.drawable.fabao_add_img)
					.showImageForEmptyUri(R.drawable.fabao_add_img)
					.showImageOnFail(R.drawable.fabao_add_img)
					.resetViewBeforeLoading(true).cacheInMemory(true).cacheOnDisk(false)
					.considerExifParams(false).build());
		} else if (item.getImagePath().equals("del_img")) {
			imageLoader.displayImage("", imageView, new DisplayImageOptions.Builder()
					.showImageOnLoading(R.drawable.fabao_del_img)
					.showImageForEmptyUri(R.drawable.fabao_del_img)
					.showImageOnFail(R.drawable.fabao_del_img)
					.resetViewBeforeLoading(true).cacheInMemory(true).cacheOnDisk(false)
					.considerExifParams(false).build());
		} else {
			imageLoader.displayImage("file:///" + item.getImagePath(), imageView, displayOptions);
		}
		if (item.isSelected()) {
			// Sentinel cells never show the mark, even when they are flagged as selected.
			if (item.getImagePath().equals("add_img") || item.getImagePath().equals("del_img")) {
				holder.findView(R.id.isselected).setVisibility(View.INVISIBLE);
			} else {
				holder.findView(R.id.isselected).setVisibility(View.VISIBLE);
			}
		} else {
			holder.findView(R.id.isselected).setVisibility(View.INVISIBLE);
		}
	}
}
