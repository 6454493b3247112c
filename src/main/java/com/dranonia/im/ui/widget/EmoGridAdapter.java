/*
 * Feeds a GridView from an array of drawable ids, one square ImageView per id, so a cell's
 * position in the grid is its index in that array.
 */
package com.dranonia.im.ui.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

/**
 * One page of an emoticon panel: the given pictures, square cells of the given size.
 */
class EmoGridAdapter extends BaseAdapter {

	private final Context context;
	private final int[] resIds;
	private final int cellSize;

	EmoGridAdapter(Context context, int[] resIds, int cellSize) {
		this.context = context;
		this.resIds = resIds;
		this.cellSize = cellSize;
	}

	@Override
	public int getCount() {
		return resIds.length;
	}

	@Override
	public Object getItem(int position) {
		return resIds[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView imageView = (ImageView) convertView;
		if (imageView == null) {
			imageView = new ImageView(context);
			imageView.setLayoutParams(new AbsListView.LayoutParams(cellSize, cellSize));
			imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			// A sixth of the cell on each side. For example, a 120 px cell gets 20 px of padding
			// and an 80 px picture area.
			int padding = cellSize / 6;
			imageView.setPadding(padding, padding, padding, padding);
		}
		// This is set on every call, because a recycled view still holds the picture of the
		// position it showed before.
		imageView.setImageResource(resIds[position]);
		return imageView;
	}
}
