package com.dranonia.im.ui.adapter.album;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.dranonia.fabao.me.activity.MeHeadIconEditActivity;
import com.dranonia.im.fabao.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Photo grid of the picker. A tap checks or unchecks a photo (at most maxSelectCount; one more
 * sends message 0 to the handler); started with 3 a tap returns the photo's path at once, started
 * with 2010 it opens the avatar editor. The "photograph" tile opens the camera (request code 2).
 */
public class AlbumGridAdapter2 extends BaseAdapter {

	public interface AlbumCheckListener {
		/** @param count photos now checked */
		void onSelect(int count);
	}

	public interface AlbumClickListener {
		/** @param size bytes added to the checked photos (negative when one is unchecked) */
		void onChange(int size);
	}

	private Context context;
	private List<ImageItem> items;
	private Handler handler;
	private int startFrom = -1;
	public boolean showCamera = false;
	public int maxSelectCount = 6;
	/** Checked photos by grid position, in the order they were checked. */
	private Map<Integer, ImageItem> selectMap = new LinkedHashMap<Integer, ImageItem>();
	private int selectTotalNum = 0;
	private AlbumCheckListener selectListener;
	private AlbumClickListener changeListener;
	private DisplayImageOptions options;

	public AlbumGridAdapter2(Context context, List<ImageItem> items, Handler handler) {
		this.context = context;
		this.items = items;
		this.handler = handler;
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.tt_pickimage_item_bg)
				.showImageForEmptyUri(R.drawable.tt_pickimage_item_bg)
				.showImageOnFail(R.drawable.tt_pickimage_item_bg)
				.cacheInMemory(true).cacheOnDisk(false).considerExifParams(true).build();
	}

	public AlbumGridAdapter2(Context context, List<ImageItem> items, Handler handler, int startFrom) {
		this(context, items, handler);
		this.startFrom = startFrom;
	}

	public void setSelectListener(AlbumCheckListener listener) {
		selectListener = listener;
	}

	public void setChangeListener(AlbumClickListener listener) {
		changeListener = listener;
	}

	public Map<Integer, ImageItem> getSelectMap() {
		return selectMap;
	}

	/**
	 * null clears the selection map.
	 */
	public void setSelectMap(Map<Integer, ImageItem> map) {
		selectMap = map != null ? map : new LinkedHashMap<Integer, ImageItem>();
	}

	public void setChecked(int position, boolean checked) {
		if (position >= 0 && position < items.size()) {
			items.get(position).setSelected(checked);
		}
	}

	public void setSelectTotalNum(int count) {
		selectTotalNum = count;
		if (selectListener != null) {
			selectListener.onSelect(selectTotalNum);
		}
	}

	public void pauseLoading() {
		ImageLoader.getInstance().pause();
	}

	public void resumeLoading() {
		ImageLoader.getInstance().resume();
	}

	/**
	 * A touch on the grid lets paused thumbnails load again.
	 */
	public void onTouchDown() {
		resumeLoading();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.tt_image_grid_item, parent, false);
		}
		ImageView imageView = (ImageView) convertView.findViewById(R.id.image);
		ImageView checkView = (ImageView) convertView.findViewById(R.id.isselected);
		ImageItem item = items.get(position);
		if (isCameraTile(item)) {
			ImageLoader.getInstance().cancelDisplayTask(imageView);
			imageView.setImageResource(R.drawable.camera);
			checkView.setVisibility(View.GONE);
		} else {
			ImageLoader.getInstance().displayImage("file://" + item.getImagePath(), imageView, options);
			// Single-pick starts return the photo at once, so no check mark is drawn.
			if (startFrom == 3 || startFrom == 2010) {
				checkView.setVisibility(View.GONE);
			} else {
				checkView.setVisibility(View.VISIBLE);
				checkView.setImageResource(item.isSelected() ? R.drawable.checkicon_select
						: R.drawable.checkicon_unselect);
			}
		}
		convertView.setOnClickListener(new CellClickListener(position));
		return convertView;
	}

	private boolean isCameraTile(ImageItem item) {
		return showCamera && "photograph".equals(item.getItemType());
	}

	final void onCellClick(int position) {
		ImageItem item = items.get(position);
		if (isCameraTile(item)) {
			openCamera();
			return;
		}
		Activity activity = (Activity) context;
		if (startFrom == 2010) {
			Intent intent = new Intent(activity, MeHeadIconEditActivity.class);
			intent.putExtra("imagepath", item.getImagePath());
			activity.startActivityForResult(intent, 2010);
			return;
		}
		if (startFrom == 3) {
			Intent intent = new Intent();
			intent.putExtra("imagepath", item.getImagePath());
			activity.setResult(Activity.RESULT_OK, intent);
			activity.finish();
			return;
		}
		if (item.isSelected()) {
			item.setSelected(false);
			selectMap.remove(position);
			if (changeListener != null) {
				changeListener.onChange(-item.getSize());
			}
		} else if (selectMap.size() >= maxSelectCount) {
			handler.sendEmptyMessage(0);
			return;
		} else {
			item.setSelected(true);
			selectMap.put(position, item);
			if (changeListener != null) {
				changeListener.onChange(item.getSize());
			}
		}
		setSelectTotalNum(selectMap.size());
		notifyDataSetChanged();
	}

	/**
	 * The photo goes to the app's DCIM folder under a name kept as "tempName" in the "temp"
	 * preferences, where the picker looks for it when the camera returns no data.
	 */
	private void openCamera() {
		String fileName = System.currentTimeMillis() + ".jpg";
		File dir = context.getExternalFilesDir(Environment.DIRECTORY_DCIM);
		context.getSharedPreferences("temp", Context.MODE_PRIVATE).edit()
				.putString("tempName", fileName).commit();
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(dir, fileName)));
		((Activity) context).startActivityForResult(intent, 2);
	}

	private class CellClickListener implements View.OnClickListener {
		private final int position;

		CellClickListener(int position) {
			this.position = position;
		}

		@Override
		public void onClick(View v) {
			onCellClick(position);
		}
	}
}
