/*
 * Lists videos from the media store, with thumbnails, so the user can pick up to six, each under
 * 200 MB. onCreate inflates the root view once, finds its child views, attaches the send listener
 * and starts loadVideos on the default thread pool. listView is looked up lazily by onCreateView
 * or setupAdapter, whichever runs first. queryVideos returns a new list, and the videos field must
 * hold a list before setupAdapter attaches VideoAdapter, which reads that field directly. Each
 * row's check icon gets a click listener built from the adapter and the row position, and
 * toggleSelection keeps selectedVideos, each entry's selected flag and the running byte total in
 * step.
 */
package com.dranonia.im.ui.fragment;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.provider.BaseColumns;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dranonia.fabao.publics.base.BaseListView;
import com.dranonia.fabao.publics.threadpool.ThreadPoolManager;
import com.dranonia.fabao.publics.util.DateFormatter;
import com.dranonia.fabao.publics.util.DurationFormatter;
import com.dranonia.fabao.publics.util.FileUtils;
import com.dranonia.fabao.publics.util.ToastUtil;
import com.dranonia.im.fabao.R;
import com.dranonia.im.ui.entity.FileEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class FileVioFragment extends Fragment {

	FragmentActivity activity;

	private BaseListView listView;

	private View loadingView;

	TextView selectCountView;

	/**
	 * Selected videos keyed by path, in path order. toggleSelection keeps the map at no more than
	 * six entries.
	 */
	Map<String, FileEntity> selectedVideos = new TreeMap<String, FileEntity>();

	@SuppressLint("HandlerLeak")
	Handler handler = new FileVioHandler(this);

	private View rootView;

	private View sendView;

	private View selectInfoView;

	/**
	 * Shared with VideoAdapter. queryVideos returns a new list and does not assign this field.
	 */
	List<FileEntity> videos;

	private VideoAdapter adapter;

	private View emptyView;

	private long selectedSize = 0;

	private TextView selectedSizeView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		rootView = getActivity().getLayoutInflater().inflate(R.layout.fragment_file_video_select_layout, (ViewGroup) getActivity().findViewById(R.id.viewpager), false);
		activity = getActivity();
		loadingView = rootView.findViewById(R.id.loding_data);
		selectInfoView = rootView.findViewById(R.id.select_info);
		emptyView = rootView.findViewById(R.id.category_empty);
		selectCountView = (TextView) rootView.findViewById(R.id.select_count);
		sendView = rootView.findViewById(R.id.send_to);
		selectedSizeView = (TextView) rootView.findViewById(R.id.tv_select_file_size);
		setSendListener();
		// Loading starts in onCreate, so it runs once per fragment instance rather than each time
		// the view is recreated.
		loadVideos();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null) {
			parent.removeView(rootView);
		}
		// Both this method and setupAdapter check for null, so the lookup happens only once,
		// whichever of them runs first.
		if (listView == null) {
			listView = (BaseListView) rootView.findViewById(R.id.blv_video_fill);
		}
		return rootView;
	}

	public void setupAdapter() {
		if (listView == null) {
			listView = (BaseListView) rootView.findViewById(R.id.blv_video_fill);
		}
		adapter = new VideoAdapter();
		listView.setAdapter(adapter);
	}

	final void updateEmptyView() {
		// After a load, this is what makes the list and the selection bar visible again. It is
		// also the only place that shows the empty view.
		listView.setVisibility(View.VISIBLE);
		selectInfoView.setVisibility(View.VISIBLE);
		if (videos.size() <= 0) {
			emptyView.setVisibility(View.VISIBLE);
		}
	}

	final void setLoading(boolean isLoading) {
		if (isLoading) {
			// This touches listView, so onCreateView or setupAdapter must have found it first.
			listView.setVisibility(View.INVISIBLE);
			loadingView.setVisibility(View.VISIBLE);
			selectInfoView.setVisibility(View.INVISIBLE);
			emptyView.setVisibility(View.GONE);
		} else {
			// Only the spinner is hidden here; updateEmptyView restores the list and the selection
			// bar.
			loadingView.setVisibility(View.GONE);
		}
	}

	private void setSendListener() {
		sendView.setOnClickListener(new FileVioSendClickListener(this));
	}

	public void loadVideos() {
		ThreadPoolManager.getDefaultPool().execute(new FileVioLoadTask(this));
	}

	public List<FileEntity> queryVideos() {
		List<FileEntity> videos = new ArrayList<FileEntity>();
		ContentResolver resolver = activity.getContentResolver();
		String columns[] = new String[]{
				BaseColumns._ID,
				MediaStore.Video.Media.MIME_TYPE,
				MediaStore.Video.Media.ALBUM,
				MediaStore.Video.Media.ARTIST,
				MediaStore.Video.Media.DISPLAY_NAME,
				MediaStore.Video.Media.DATA,
				MediaStore.Video.Media.DURATION,
				MediaStore.Video.Media.SIZE,
				MediaStore.Video.Media.DATE_MODIFIED};
		// No selection or sort order is given, so every external video row is read.
		Cursor c = resolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
				columns,
				null,
				null,
				null);
		// No media store, no videos.
		if (c == null) {
			return videos;
		}
		// The finally block closes the cursor even when a column lookup or a thumbnail fetch
		// throws.
		try {
		int indexId = c.getColumnIndexOrThrow(BaseColumns._ID);
		int indexTitle = c.getColumnIndexOrThrow(MediaStore.Video.Media.DISPLAY_NAME);
		int indexMimeType = c.getColumnIndexOrThrow(MediaStore.Video.Media.MIME_TYPE);
		int indexAlbm = c.getColumnIndexOrThrow(MediaStore.Video.Media.ALBUM);
		int indexArtist = c.getColumnIndexOrThrow(MediaStore.Video.Media.ARTIST);
		int indexUrl = c.getColumnIndexOrThrow(MediaStore.Video.Media.DATA);
		int indexPlaytime = c.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION);
		int indexSize = c.getColumnIndexOrThrow(MediaStore.Video.Media.SIZE);
		int indexAdd = c.getColumnIndexOrThrow(MediaStore.Video.Media.DATE_MODIFIED);
		// Decoding options for the thumbnails: no dithering and 32-bit ARGB pixels.
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inDither = false;
		options.inPreferredConfig = Bitmap.Config.ARGB_8888;
		if (c != null) {
			while (c.moveToNext()) {
				int id = c.getInt(indexId);
				String title = c.getString(indexTitle);
				String album = c.getString(indexAlbm);
				String artist = c.getString(indexArtist);
				String mimeType = c.getString(indexMimeType);
				String url = c.getString(indexUrl);
				// The media store stores duration in milliseconds. It is read as an int and
				// widened to long.
				long playTime = c.getInt(indexPlaytime);
				long size = c.getLong(indexSize);
				long add = c.getLong(indexAdd);
				// One thumbnail is fetched per row on the calling thread, so the cost of the query
				// grows with the number of videos.
				Bitmap thumb = MediaStore.Video.Thumbnails.getThumbnail(resolver, id, MediaStore.Video.Thumbnails.MICRO_KIND, options);
				// 9 is the document type code for video
				FileEntity item = new FileEntity(
						id, title, album, artist, title, mimeType,
						url, size, playTime, add, thumb,
						9);
				videos.add(item);
			}
		}
		} finally {
			c.close();
		}
		return videos;
	}

	final void toggleSelection(FileEntity document, ImageView iconView,
							   int position) {
		// files of 200 MB or more cannot be selected
		if (document.getSize() >= 200 * 1024 * 1024) {
			ToastUtil.show2(
					getActivity(),
					getActivity().getResources().getString(
							R.string.file_size_max_200m));
			return;
		}
		// The selected flag is read from the entry passed in but written to videos.get(position),
		// so callers must pass the entry at that position.
		boolean isSelected = document.isSelected();
		if (isSelected) {
			// On deselection the size is subtracted according to the selected flag, whether or not
			// the path is still in the map.
			selectedSize -= document.getSize();
			if (selectedVideos.containsKey(document.getPath()))
				selectedVideos.remove(document.getPath());
			iconView.setImageResource(R.drawable.item_unselected_no);
			videos.get(position).setSelected(false);
		} else if (selectedVideos.size() >= 6) {
			ToastUtil.show2(activity, "最多选择6个文件");
		} else {
			selectedVideos.put(document.getPath(), document);
			iconView.setImageResource(R.drawable.tt_album_img_selected);
			videos.get(position).setSelected(true);
			selectedSize += document.getSize();
		}
		String selectedSizeText = "已选" + FileUtils.formatSize(selectedSize);
		selectedSizeView.setText(selectedSizeText);
	}
	/**
	 * Reads the outer videos field on every call instead of holding its own copy.
	 */
	class VideoAdapter extends BaseAdapter {

		/**
		 * Exposes the outer fragment, because bindCheckListener passes the adapter, not the
		 * fragment, to each listener.
		 */
		final FileVioFragment fileVioFragment = FileVioFragment.this;

		/**
		 * Despite its name, it formats the modification date shown in each row.
		 */
		private DateFormatter sizeFormatter = null;

		private DurationFormatter timeFormatter = null;

		public VideoAdapter() {
			sizeFormatter = new DateFormatter();
			timeFormatter = new DurationFormatter();
		}

		@Override
		public int getCount() {
			return videos.size();
		}

		@Override
		public Object getItem(int position) {
			return videos.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			VideoViewHolder viewHolder = null;
			if (convertView == null) {
				convertView = View.inflate(activity, R.layout.fragment_file_select_layout_item, null);
				viewHolder = new VideoViewHolder();
				viewHolder.bindViews((ImageView) convertView.findViewById(R.id.checked),
						(ImageView) convertView.findViewById(R.id.icon),
						(TextView) convertView.findViewById(R.id.title),
						(TextView) convertView.findViewById(R.id.size),
						(TextView) convertView.findViewById(R.id.duration),
						(TextView) convertView.findViewById(R.id.create_data));
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (VideoViewHolder) convertView.getTag();
			}
			FileEntity video = videos.get(position);
			// The check icon is tagged with the video's path, so the view itself identifies which
			// file it belongs to.
			viewHolder.getCheckedView().setTag(video.getPath());
			// The listener is rebound on every call, so a recycled row's listener uses its current
			// position.
			bindCheckListener(viewHolder.getCheckedView(), position);
			viewHolder.getTitleView().setText(video.getTitle());

			// The icon shows the thumbnail fetched during the query, not a type icon.
			viewHolder.getIconView().setImageBitmap(video.getThumbnail());
			viewHolder.getDurationView().setText(
					timeFormatter.formatDuration(video.getDuration()));
			// Modification time is in seconds; multiplying by 1000 gives milliseconds, which are
			// passed on as a string.
			viewHolder.getDateView().setText(
					sizeFormatter.format(video.getDateModified() * 1000 + ""));
			viewHolder.getSizeView().setText(
					FileUtils.formatSize(video.getSize()));
			// This overwrites the title set above, so the row shows the display name.
			viewHolder.getTitleView().setText(video.getDisplayName());
			return convertView;
		}

		public void bindCheckListener(ImageView view, int position) {
			view.setOnClickListener(new FileItemClickListener(this, position, view));
		}

	}

	/**
	 * Row view holder whose getters let the adapter reach its private view fields.
	 */
	public class VideoViewHolder {

		private ImageView checkedView;

		private ImageView iconView;

		private TextView titleView;

		private TextView sizeView;

		private TextView durationView;

		private TextView dateView;

		public void bindViews(ImageView checkedView, ImageView iconView,
							  TextView titleView, TextView sizeView, TextView durationView,
							  TextView dateView) {
			this.checkedView = checkedView;
			this.sizeView = sizeView;
			this.iconView = iconView;
			this.titleView = titleView;
			this.durationView = durationView;
			this.dateView = dateView;
		}

		public ImageView getCheckedView() {
			return checkedView;
		}

		public ImageView getIconView() {
			return iconView;
		}

		public TextView getTitleView() {
			return titleView;
		}

		public TextView getSizeView() {
			return sizeView;
		}

		public TextView getDurationView() {
			return durationView;
		}

		public TextView getDateView() {
			return dateView;
		}

	}

}
