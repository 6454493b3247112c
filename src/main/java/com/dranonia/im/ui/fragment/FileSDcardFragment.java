/*
 * Lists PDF, ZIP, RAR and MP3 files from the device media store so the user can pick up to six,
 * each under 200 MB. onCreate inflates the root view once, finds its child views, attaches the
 * send listener and starts loading on the default thread pool; onCreateView only hands back that
 * same view. queryDocuments builds a new list from two media store queries. The documents field
 * must hold a list before setupAdapter attaches DocumentAdapter, because the adapter reads that
 * field directly. Each row's check icon gets a click listener built from this fragment and the row
 * position, and toggleSelection keeps selectedDocuments, each entry's selected flag and the
 * running byte total in step.
 */
package com.dranonia.im.ui.fragment;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.ContentResolver;
import android.database.Cursor;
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
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dranonia.fabao.publics.base.BaseListView;
import com.dranonia.fabao.publics.threadpool.ThreadPoolManager;
import com.dranonia.fabao.publics.util.DateFormatter;
import com.dranonia.fabao.publics.util.FileUtils;
import com.dranonia.fabao.publics.util.ToastUtil;
import com.dranonia.im.fabao.R;
import com.dranonia.im.ui.entity.Document;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

@SuppressLint("InlinedApi")
public class FileSDcardFragment extends Fragment {

	FragmentActivity activity;

	private BaseListView listView;

	private ProgressBar loadingView;

	TextView selectCountView;

	/**
	 * Selected documents keyed by file path, so the map holds each path at most once, in path
	 * order. toggleSelection keeps it at no more than six entries.
	 */
	Map<String, Document> selectedDocuments = new TreeMap<String, Document>();

	@SuppressLint("HandlerLeak")
	Handler handler = new FileSDcardHandler(this);

	private View rootView;

	private View sendView;

	private View selectInfoView;

	/**
	 * Shared with DocumentAdapter. queryDocuments returns a new list and does not assign this
	 * field.
	 */
	List<Document> documents;

	private DocumentAdapter adapter;

	private View emptyView;

	/**
	 * Sum in bytes of the selected documents' sizes. toggleSelection adds to it and subtracts from
	 * it.
	 */
	private long selectedSize = 0;

	private TextView selectedSizeView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		rootView = getActivity().getLayoutInflater().inflate(R.layout.fragment_file_orther_layout, (ViewGroup) getActivity().findViewById(R.id.viewpager), false);
		activity = getActivity();
		listView = (BaseListView) rootView.findViewById(R.id.other_listview);
		selectInfoView = rootView.findViewById(R.id.select_info);
		emptyView = rootView.findViewById(R.id.category_empty);
		loadingView = (ProgressBar) rootView.findViewById(R.id.loding_data);
		selectCountView = (TextView) rootView.findViewById(R.id.select_count);
		sendView = rootView.findViewById(R.id.send_to);
		selectedSizeView = (TextView) rootView.findViewById(R.id.tv_select_file_size);
		setSendListener();
		// Loading starts in onCreate, not onCreateView, so it runs once per fragment instance
		// rather than each time the view is recreated.
		loadDocuments();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		// The reused view may still sit in its old container. A view can have only one parent, so
		// it is detached first.
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null) {
			parent.removeView(rootView);
		}
		return rootView;
	}

	public void loadDocuments() {
		ThreadPoolManager.getDefaultPool().execute(new FileSDcardLoadRunnable(this));
	}

	public void setupAdapter() {
		adapter = new DocumentAdapter();
		listView.setAdapter(adapter);
	}

	final void updateEmptyView() {
		selectInfoView.setVisibility(View.VISIBLE);
		// This is the only place that shows the empty view. setLoading(true) hides it again before
		// a new load.
		if (documents.size() <= 0) {
			emptyView.setVisibility(View.VISIBLE);
		}
	}

	final void setLoading(boolean isLoading) {
		if (isLoading) {
			selectInfoView.setVisibility(View.INVISIBLE);
			emptyView.setVisibility(View.INVISIBLE);
			loadingView.setVisibility(View.VISIBLE);
			listView.setVisibility(View.INVISIBLE);
		} else {
			// The empty view stays hidden here; updateEmptyView decides whether to show it.
			listView.setVisibility(View.VISIBLE);
			loadingView.setVisibility(View.GONE);
			selectInfoView.setVisibility(View.VISIBLE);
		}
	}

	private void setSendListener() {
		sendView.setOnClickListener(new FileSDcardSendClickListener(this));
	}

	@TargetApi(11)
	@SuppressLint("InlinedApi")
	public List<Document> queryDocuments() {
		String columns[] = new String[]{BaseColumns._ID,
				MediaStore.Files.FileColumns.MIME_TYPE,
				MediaStore.Files.FileColumns.SIZE,
				MediaStore.Files.FileColumns.DATE_MODIFIED,
				MediaStore.Files.FileColumns.DATA,

		};

		List<Document> documents = new ArrayList<Document>();
		ContentResolver resolver = activity.getContentResolver();
		// First pass reads general files whose path ends in .pdf, .zip or .rar. No sort order is
		// given, so rows come back in the provider's order.
		Cursor c = resolver.query(MediaStore.Files.getContentUri("external"),
				columns,
				"(_data LIKE '%.pdf' or _data LIKE '%.zip' or _data LIKE '%.rar')",
				null, null);
		// No media store, no files.
		if (c == null) {
			return documents;
		}
		// getColumnIndexOrThrow throws IllegalArgumentException if a requested column is missing,
		// which ends the whole query.
		int indexId = c.getColumnIndexOrThrow(BaseColumns._ID);
		int indexMimeType = c.getColumnIndexOrThrow(MediaStore.Files.FileColumns.MIME_TYPE);
		int indexUrl = c.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATA);
		int indexSize = c.getColumnIndexOrThrow(MediaStore.Files.FileColumns.SIZE);
		int indexDate = c.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATE_MODIFIED);
		int type = 0;
		if (c != null) {
			while (c.moveToNext()) {
				String path = c.getString(indexUrl);

				int dashPos = path.lastIndexOf(".");
				if (dashPos == -1) {
					continue;
				}

				// The extension is the text after the last dot, so '/sdcard/a/b.tar.zip' gives
				// 'zip'. It is then tested with contains in the order rar, zip, pdf, and the first
				// match wins.
				String exName = path.substring(dashPos + 1, path.length());

				// document type codes: 5 = rar, 6 = zip, 4 = pdf
				if (exName.contains("rar")) {
					type = 5;
				} else if (exName.contains("zip")) {
					type = 6;
				} else if (exName.contains("pdf")) {
					type = 4;
				} else {
					continue;
				}

				// The title is the text after the last separator, so '/sdcard/Download/report.pdf'
				// becomes 'report.pdf' with type 4. Paths without a separator are skipped.
				dashPos = path.lastIndexOf(File.separator);
				if (dashPos == -1) {
					continue;
				}
				String title = path.substring(dashPos + 1, path.length());
				int id = c.getInt(indexId);
				String mimeType = c.getString(indexMimeType);
				long size = c.getLong(indexSize);
				long date = c.getLong(indexDate);
				Document document = new Document(id, title, mimeType, path, size, date, type);
				// Every new entry starts unselected, to match an empty selectedDocuments map.
				document.setSelected(false);
				documents.add(document);
			}
		}
		// The first cursor is closed before c is reused for the second query.
		c.close();

		columns = new String[]{BaseColumns._ID,
				MediaStore.Files.FileColumns.MIME_TYPE,
				MediaStore.Files.FileColumns.SIZE,
				MediaStore.Files.FileColumns.DATE_MODIFIED,
				MediaStore.Files.FileColumns.DATA,

		};

		// Second pass reads every audio row and keeps only those whose extension contains mp3;
		// 'song.mp3', for example, gets type 8. type is reassigned for each kept row, so its value
		// left over from the first loop never leaks in.
		c = resolver.query(MediaStore.Audio.Media.getContentUri("external"),
				columns,
				null,
				null, null);
		if (c == null) {
			// If the audio query fails, the documents already found in the first pass are still
			// returned.
			return documents;
		}
		indexId = c.getColumnIndexOrThrow(BaseColumns._ID);
		indexMimeType = c.getColumnIndexOrThrow(MediaStore.Files.FileColumns.MIME_TYPE);
		indexUrl = c.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATA);
		indexSize = c.getColumnIndexOrThrow(MediaStore.Files.FileColumns.SIZE);
		indexDate = c.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATE_MODIFIED);
		while (c.moveToNext()) {
			String path = c.getString(indexUrl);
			int dashPos = path.lastIndexOf(".");
			if (dashPos == -1) {
				continue;
			}
			String exName = path.substring(dashPos + 1, path.length());
			if (!exName.contains("mp3")) {
				continue;
			} else {
				// document type code for mp3
				type = 8;
			}
			dashPos = path.lastIndexOf(File.separator);
			if (dashPos == -1) {
				continue;
			}
			String title = path.substring(dashPos + 1, path.length());
			int id = c.getInt(indexId);
			String mimeType = c.getString(indexMimeType);
			long size = c.getLong(indexSize);
			long date = c.getLong(indexDate);
			Document document = new Document(id, title, mimeType, path, size, date, type);
			document.setSelected(false);
			documents.add(document);
		}
		c.close();
		return documents;
	}


	/**
	 * Reads the outer documents field on every call instead of holding its own copy.
	 */
	public class DocumentAdapter extends BaseAdapter {
		DateFormatter sizeFormatter = null;

		public DocumentAdapter() {
			sizeFormatter = new DateFormatter();
		}

		@Override
		public int getCount() {
			return documents.size();
		}

		@Override
		public Object getItem(int position) {
			return documents.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The row id is just the position, not the media store id.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			DocumentViewHolder viewHolder = null;
			// Child views are looked up only when a new row is inflated. Recycled rows reuse the
			// holder stored in their tag.
			if (convertView == null) {
				viewHolder = new DocumentViewHolder();
				convertView = View.inflate(activity, R.layout.fragment_file_select_layout_item, null);
				viewHolder.bindViews((ImageView) convertView.findViewById(R.id.checked),
						(ImageView) convertView.findViewById(R.id.icon),
						(TextView) convertView.findViewById(R.id.title),
						(TextView) convertView.findViewById(R.id.size),
						(TextView) convertView.findViewById(R.id.duration),
						(TextView) convertView.findViewById(R.id.create_data));

				convertView.setTag(viewHolder);
			} else {
				viewHolder = (DocumentViewHolder) convertView.getTag();
			}

			Document item = documents.get(position);
			// The check icon is set on every call because a recycled row may still show another
			// document's state.
			if (item.isSelected()) {
				viewHolder.checkedView.setImageResource(R.drawable.tt_album_img_selected);
			} else {
				viewHolder.checkedView.setImageResource(R.drawable.item_unselected_no);
			}
			// These codes match the ones assigned in queryDocuments: 8 mp3, 4 pdf, 5 rar, 6 zip.
			switch (documents.get(position).getType()) {
				case 8:
					viewHolder.iconView.setImageResource(R.drawable.chat_doc_type_mp3);
					break;
				case 4:
					viewHolder.iconView.setImageResource(R.drawable.chat_doc_type_pdf);
					break;
				case 5:
					viewHolder.iconView.setImageResource(R.drawable.chat_doc_type_rar);
					break;
				case 6:
					viewHolder.iconView.setImageResource(R.drawable.chat_doc_type_zip);
					break;
			}
			viewHolder.titleView.setText(item.getName());
			// MediaStore DATE_MODIFIED is in seconds since the epoch; the formatter takes
			// milliseconds as a string.
			viewHolder.dateView.setText(sizeFormatter.format("" + item.getDateModified() * 1000));
			viewHolder.sizeView.setText(FileUtils.formatSize(item.getSize()));
			// The listener is rebound on every call, so a recycled check icon acts on its current
			// position and not the one it first had.
			FileSDcardFragment.this.bindCheckListener(viewHolder.checkedView, position);

			return convertView;
		}

	}

	/**
	 * Holds a row's child views so getView skips repeated lookups. durationView is bound but never
	 * filled for documents.
	 */
	public class DocumentViewHolder {

		ImageView checkedView;

		ImageView iconView;

		TextView titleView;

		TextView sizeView;

		TextView durationView;

		TextView dateView;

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
	}

	/**
	 * Each binding creates a new listener that carries this fragment, the row position and the
	 * icon to update.
	 */
	private void bindCheckListener(ImageView view, int position) {
		view.setOnClickListener(new FileSDcardItemClickListener(
						this, position, view));
	}

	final void toggleSelection(Document document, ImageView iconView,
							   int position) {
		// files of 200 MB or more cannot be selected
		if (document.getSize() >= 200 * 1024 * 1024) {
			ToastUtil.show2(
					getActivity(),
					getActivity().getResources().getString(
							R.string.file_size_max_200m));
			return;
		}

		// The selected flag is read from the document passed in but written to
		// documents.get(position), so callers must pass the entry at that position.
		boolean isSelected = document.isSelected();
		if (isSelected) {
			if (selectedDocuments.containsKey(document.getPath()))
				selectedDocuments.remove(document.getPath());
			iconView.setImageResource(R.drawable.item_unselected_no);
			documents.get(position).setSelected(false);
			// Example: selecting a 3 MB file and then a 5 MB file gives 8 MB; deselecting the 3 MB
			// file leaves 5 MB.
			selectedSize -= document.getSize();
		} else if (selectedDocuments.size() >= 6) {
			ToastUtil.show2(activity, "最多选择6个文件");
		} else {
			selectedDocuments.put(document.getPath(), document);
			iconView.setImageResource(R.drawable.tt_album_img_selected);
			documents.get(position).setSelected(true);
			selectedSize += document.getSize();
		}
		String selectedSizeText = "已选" + FileUtils.formatSize(selectedSize);
		selectedSizeView.setText(selectedSizeText);
	}

}
