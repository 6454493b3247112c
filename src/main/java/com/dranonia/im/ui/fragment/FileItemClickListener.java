/*
 * Click handler for one row of the video list. It toggles that row's file in the owning fragment's
 * selection, then refreshes the selected-count label.
 */
package com.dranonia.im.ui.fragment;

import android.view.View;
import android.widget.ImageView;

import com.dranonia.im.ui.entity.FileEntity;

class FileItemClickListener implements View.OnClickListener {
	final FileVioFragment.VideoAdapter adapter;
	private final int position;
	private final ImageView imageView;

	FileItemClickListener(
			FileVioFragment.VideoAdapter adapter,
			int pos, ImageView imageView) {
		this.adapter = adapter;
		position = pos;
		this.imageView = imageView;
	}

	@Override
	public void onClick(View v) {
		// The position is fixed at construction, so it must still index the same entry in videos
		// when the click arrives.
		FileEntity videoEntityItem = adapter.fileVioFragment.videos
				.get(position);
		adapter.fileVioFragment.toggleSelection(videoEntityItem,
				imageView, position);
		// The count is read after the toggle, so it already includes this click.
		adapter.fileVioFragment.selectCountView
				.setText(String
						.valueOf(
								adapter.fileVioFragment.selectedVideos
										.size()));
	}

}
