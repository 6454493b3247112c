/*
 * Lets the user pick up to six document files from shared storage, grouped into doc, Excel,
 * PowerPoint and text categories in an expandable list. onCreate inflates and caches one root
 * view, then hands loading to a thread-pool task built around this fragment. queryDocuments reads
 * MediaStore, groupDocuments splits the results into four reused lists, and initAdapter,
 * showCategories and setLoadingState drive the view. toggleSelection keeps selectedMap, each
 * Document's selected flag, the row's check icon and the running byte total in step. The send
 * view's click listener is given this fragment.
 */
package com.dranonia.im.ui.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dranonia.fabao.publics.threadpool.ThreadPoolManager;
import com.dranonia.fabao.publics.util.DateFormatter;
import com.dranonia.fabao.publics.util.FileUtils;
import com.dranonia.fabao.publics.util.ToastUtil;
import com.dranonia.im.fabao.R;
import com.dranonia.im.ui.entity.Document;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

public class FileDocumentFragment extends Fragment {
	
	private View rootView; // 根view
	private ExpandableListView expandList;

	private CategoryAdapter adapter;

	private View selectInfoView;
	private View loadingView;
	private View emptyView;
	TextView selectCountText;
	private View sendToView;
	private TextView selectSizeText;

	/**
	 * Group titles come from resources, and their order must match groups (doc, Excel, ppt, txt),
	 * because the adapter counts groups from this array but reads children from groups.
	 */
	private String[] categoryNames;

	/** doc列表 */
	private List<Document> docItems = new ArrayList<Document>();

	private List<Document> excelItems = new ArrayList<Document>();

	private List<Document> pptItems = new ArrayList<Document>();

	private List<Document> txtItems = new ArrayList<Document>();

	/**
	 * Holds the four category lists in a fixed order; groupDocuments rebuilds it, and it is empty
	 * until then.
	 */
	List<List<Document>> groups = new ArrayList<List<Document>>();

	/** 已选文件列表 */
	Map<String, Document> selectedMap = new TreeMap<String, Document>();

	@SuppressLint("HandlerLeak")
	Handler loadHandler = new FileDocumentHandler(this);

	/** 已选文件大小 */
	private long selectedBytes = 0L;
	/**
	 * Cached in onCreate; queryDocuments and the adapter use it, so both require onCreate to have
	 * run.
	 */
	FragmentActivity activity;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Inflates against the activity's view pager to get layout params without attaching, so
		// onCreateView can return this same view later.
		rootView = getActivity().getLayoutInflater().inflate(
				R.layout.chat_document_fragment_layout,
				(ViewGroup) getActivity().findViewById(R.id.viewpager), false);

		categoryNames = getResources().getStringArray(R.array.doc_class_name);

		activity = getActivity();
		// The list is looked up only once, and its default group arrow and dividers are removed.
		if (expandList == null) {
			expandList = (ExpandableListView) rootView.findViewById(R.id.expendlist);
			expandList.setGroupIndicator(null); // 去掉默认带的箭头
			expandList.setDivider(null);
		}

		selectInfoView = rootView.findViewById(R.id.select_info);

		loadingView = rootView.findViewById(R.id.loding_data);
		emptyView = rootView.findViewById(R.id.category_empty);
		selectCountText = (TextView) rootView.findViewById(R.id.select_count);
		sendToView = rootView.findViewById(R.id.send_to);
		selectSizeText = (TextView) rootView.findViewById(R.id.tv_select_file_size);

		bindSendClick();

		// Loading starts from onCreate, before any view is created, and runs on the shared thread
		// pool rather than the main thread.
		loadDocuments(); // 从sd卡查找doc
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Detaches the cached root from any previous container first, because a view may have only
		// one parent and re-adding it would throw.
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null) {
			parent.removeView(rootView);
		}
		return rootView;
	}

	/**
	 * 显示类别：文档，Excel，ppt，txt
	 */
	final void showCategories() {
		selectInfoView.setVisibility(View.VISIBLE);
		expandList.setVisibility(View.VISIBLE);
		// Reveals the list and the selection bar, and shows the empty view only when all four
		// groups are empty. It never hides the empty view; setLoadingState(true) does that.
		boolean isEmpty = true;

		for (int i = 0; i < groups.size(); i++) {
			if (groups.get(i).size() > 0) {
				isEmpty = false;
				break;
			}
		}

		if (isEmpty) {
			emptyView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 查找的状态，是否查找中，状态改变通知UI的控制
	 * 
	 * @param isloading
	 */
	final void setLoadingState(boolean isloading) {
		// Loading hides the list, the selection bar and the empty view. Finishing only hides the
		// spinner, so showCategories must follow to show results.
		if (isloading) {
			selectInfoView.setVisibility(View.INVISIBLE);
			expandList.setVisibility(View.INVISIBLE);
			emptyView.setVisibility(View.INVISIBLE);
			loadingView.setVisibility(View.VISIBLE);
		} else {
			loadingView.setVisibility(View.GONE);
		}
	}

	private void bindSendClick() {
		sendToView.setOnClickListener(new FileDocumentSendClickListener(this));
	}

	/**
	 * 创建适配器并绑定到列表
	 */
	public void initAdapter() {
		// Call this after groupDocuments: until then groups is empty, and getChildrenCount would
		// fail on any group index.
		adapter = new CategoryAdapter(activity);
		expandList.setAdapter(adapter);
	}

	/**
	 * 扩展listview适配器
	 */
	class CategoryAdapter extends BaseExpandableListAdapter {
		final FileDocumentFragment fileDocumentFragment = FileDocumentFragment.this;
		private DateFormatter dateFormatter = null;
		private Context context;

		public CategoryAdapter(Context context) {
			this.context = context;
			dateFormatter = new DateFormatter();
		}

		@Override
		public int getGroupCount() {
			// The group count comes from the name array, not from groups, so groups must hold at
			// least that many lists.
			return categoryNames.length;
		}

		@Override
		public int getChildrenCount(int groupPosition) {
			return groups.get(groupPosition).size();
		}

		@Override
		public Object getGroup(int groupPosition) {
			return categoryNames[groupPosition];
		}

		@Override
		public Object getChild(int groupPosition, int childPosition) {
			return groups.get(groupPosition).get(childPosition);
		}

		@Override
		public long getGroupId(int groupPosition) {
			return groupPosition;
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {
			return childPosition;
		}

		@Override
		public boolean hasStableIds() {
			return true;
		}

		@Override
		public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
			GroupViewHolder groupHolder;

			if (convertView == null) {
				getActivity().getLayoutInflater();
				convertView = LayoutInflater.from(context).inflate(R.layout.doc_expendlist_group_item,
						null);
				groupHolder = new GroupViewHolder();
				groupHolder.titleView = (TextView) convertView.findViewById(R.id.group_title);
				groupHolder.iconView = (ImageView) convertView.findViewById(R.id.group_icon_img);
				convertView.setTag(groupHolder);
			} else {
				groupHolder = (GroupViewHolder) convertView.getTag();
			}

			// The icon reflects the expansion state, and the title appends the child count, so a
			// group with three files reads as its name followed by " (3)".
			if (isExpanded) {
				groupHolder.iconView.setImageResource(R.drawable.chat_doc_open);
			} else {
				groupHolder.iconView.setImageResource(R.drawable.chat_doc_close);
			}
			groupHolder.titleView.setText(categoryNames[groupPosition] + " ("
					+ groups.get(groupPosition).size() + ")");
			return convertView;
		}

		@Override
		public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
				ViewGroup parent) {

			ChildViewHolder childHolder;

			// Rows are inflated once and then recycled through the tag holder; the duration field
			// is hidden for every document row.
			if (convertView == null) {
				convertView = View.inflate(activity, R.layout.fragment_file_select_layout_item, null);
				convertView.findViewById(R.id.duration).setVisibility(View.GONE);
				childHolder = new ChildViewHolder();

				childHolder.checkBox = (ImageView) convertView.findViewById(R.id.checked);
				childHolder.sizeView = (TextView) convertView.findViewById(R.id.size);
				childHolder.dateView = (TextView) convertView.findViewById(R.id.create_data);
				childHolder.titleView = (TextView) convertView.findViewById(R.id.title);
				childHolder.iconView = (ImageView) convertView.findViewById(R.id.icon);
				convertView.setTag(childHolder);
			} else {
				childHolder = (ChildViewHolder) convertView.getTag();
			}
			// Reads the document at the current positions; the check icon below follows its own
			// selected flag, so a recycled row shows the right state.
			Document fileModel = groups.get(groupPosition).get(childPosition);

			childHolder.titleView.setText(fileModel.getName());
			// DATE_MODIFIED is in seconds; the formatter takes milliseconds as a decimal string.
			childHolder.dateView.setText(dateFormatter.formatDate(fileModel.getDateModified() * 1000 + ""));
			childHolder.sizeView.setText(FileUtils.formatSize(fileModel.getSize()));

			// 给checkbox设置选择状态
			if (fileModel.isSelected()) {
				childHolder.checkBox.setImageResource(R.drawable.tt_album_img_selected);
			} else {
				childHolder.checkBox.setImageResource(R.drawable.item_unselected_no);
			}

			// Rebound on every call, because a recycled row may now show a different position; the
			// listener carries the current group and child indices.
			bindCheckListener(childHolder.checkBox, groupPosition, childPosition);

			// Codes 1, 2, 3 and 7 match those set in queryDocuments; any other code falls back to
			// the doc icon.
			switch (fileModel.getType()) {
			case 1:
				childHolder.iconView.setImageResource(R.drawable.chat_doc_type_doc);
				break;

			case 2:
				childHolder.iconView.setImageResource(R.drawable.chat_doc_type_excel);
				break;

			case 3:
				childHolder.iconView.setImageResource(R.drawable.chat_doc_type_ppt);
				break;

			case 7:
				childHolder.iconView.setImageResource(R.drawable.chat_doc_type_txt);
				break;

			default:
				childHolder.iconView.setImageResource(R.drawable.chat_doc_type_doc);
				break;

			}

			return convertView;
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return true;
		}

		private void bindCheckListener(final ImageView checkBox, final int groupPosition,
				final int childPosition) {
			checkBox.setOnClickListener(new FileDocumentItemClickListener(this, groupPosition, childPosition,
					checkBox));
		}
	}

	class GroupViewHolder { // 分组
		public TextView titleView;
		public ImageView iconView;
	}

	public class ChildViewHolder {
		TextView titleView;
		TextView sizeView;
		TextView dateView;
		ImageView checkBox;
		ImageView iconView;
	}

	/**
	 * 加载文档列表
	 */
	public void loadDocuments() {
		// Returns at once; the task runs later on a pool thread.
		ThreadPoolManager.getDefaultPool().execute(new FileDocumentLoadRunnable(this));
	}

	/**
	 * 文档列表分组
	 * 
	 * @param docs
	 */
	final void groupDocuments(List<Document> docs) {
		// Clearing first makes regrouping repeatable: the same four list objects are refilled and
		// re-added in the order doc, Excel, ppt, txt.
		clearGroups();
		for (int i = 0; i < docs.size(); i++) {
			Document doc = docs.get(i);
			switch (doc.getType()) {

			case 1:
				docItems.add(doc);
				break;

			case 2:
				excelItems.add(doc);
				break;

			case 3:
				pptItems.add(doc);
				break;

			case 7:
				txtItems.add(doc);
				break;

			// Documents with any other code are dropped, so they appear in no group.
			default:
				break;
			}
		}
		groups.add(docItems);
		groups.add(excelItems);
		groups.add(pptItems);
		groups.add(txtItems);
	}

	/**
	 * 分组清除
	 */
	private void clearGroups() {
		// groups is cleared too; otherwise each regrouping would append another four lists.
		docItems.clear();
		excelItems.clear();
		txtItems.clear();
		pptItems.clear();
		groups.clear();
	}

	@SuppressLint("InlinedApi")
	public List<Document> queryDocuments() {
		String[] columns = { MediaStore.Files.FileColumns._ID, MediaStore.Files.FileColumns.MIME_TYPE,
				MediaStore.Files.FileColumns.SIZE, MediaStore.Files.FileColumns.DATE_MODIFIED,
				MediaStore.Files.FileColumns.DATA };
		List<Document> list = new ArrayList<Document>();
		// Queries every external file whose path ends in one of the seven extensions. SQLite LIKE
		// ignores ASCII case, so ".DOCX" also matches.
		Cursor cursor = activity.getContentResolver().query(
				MediaStore.Files.getContentUri("external"),
				columns,
				"(_data LIKE '%.doc' or _data LIKE '%.docx' or _data LIKE '%.xls' or _data LIKE '%.xlsx' or _data LIKE '%.ppt' or _data LIKE '%.pptx' or _data LIKE '%.txt')",
				null, null);
		if (cursor != null) {
			int idColumn = cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns._ID);
			int mimeTypeColumn = cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.MIME_TYPE);
			int dataColumn = cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATA);
			int sizeColumn = cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.SIZE);
			int dateColumn = cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATE_MODIFIED);
			while (cursor.moveToNext()) {
				String path = cursor.getString(dataColumn);
				int typeIndex = path.lastIndexOf(".");
				if (typeIndex == -1) {
					continue;
				}
				// The extension after the last dot is lowercased with a fixed locale, and
				// containment checks then map it: "docx" gives 1, "xlsx" 2, "pptx" 3 and "txt" 7.
				// Paths without a dot, and other extensions, are skipped.
				String type = path.substring(typeIndex + 1, path.length()).toLowerCase(Locale.US);

				int iconType = 0;
				if (type.contains("doc")) {
					iconType = 1;
				} else if (type.contains("xls")) {
					iconType = 2;
				} else if (type.contains("ppt")) {
					iconType = 3;
				} else if (type.contains("txt")) {
					iconType = 7;
				} else {
					continue;
				}
				// The name is everything after the last separator, so "/sdcard/Notes/plan.TXT"
				// gives "plan.TXT" with type 7. Paths with no separator are skipped.
				int nameIndex = path.lastIndexOf(File.separator);
				if (nameIndex == -1) {
					continue;
				}
				String name = path.substring(nameIndex + 1, path.length());
				int id = cursor.getInt(idColumn);
				String mimeType = cursor.getString(mimeTypeColumn);
				long size = cursor.getLong(sizeColumn);
				long dateModified = cursor.getLong(dateColumn);
				Document doc = new Document(id, name, mimeType, path, size, dateModified, iconType);
				doc.setSelected(false);
				list.add(doc);
			}
			// The cursor is closed after the loop; a null cursor yields an empty list.
			cursor.close();
		}
		return list;
	}


	/**
	 * 选择或取消选择文件
	 */
	final void toggleSelection(Document fileModel, ImageView imageView, int groupPosition, int childPosition) {

		// 200 * 1024 * 1024 is 209,715,200 bytes. A file of that size or more is refused with a
		// toast, and the size label is left untouched.
		if (fileModel.getSize() >= 200 * 1024 * 1024) {
			ToastUtil.show2(
					getActivity(),
					getActivity().getResources().getString(R.string.file_size_max_200m));
			return;
		}

		// selectedMap is keyed by path, so its size counts distinct selected paths, and
		// deselection removes by that same key.
		if (fileModel.isSelected()) {
			selectedMap.remove(fileModel.getPath());
			imageView.setImageResource(R.drawable.item_unselected_no);
			groups.get(groupPosition).get(childPosition).setSelected(false);
			// The byte total is kept incrementally: selecting a 3 MB file and a 5 MB file gives 8
			// MB, and deselecting the 3 MB file then leaves 5 MB.
			selectedBytes -= fileModel.getSize();
		} else if (selectedMap.size() >= 6) {
			ToastUtil.show2(getActivity(), "最多选择6个文件");
		} else {
			groups.get(groupPosition).get(childPosition).setSelected(true);
			selectedMap.put(fileModel.getPath(), fileModel);
			imageView.setImageResource(R.drawable.tt_album_img_selected);
			// 判断已选size，刷新面板
			selectedBytes += fileModel.getSize();
		}

		// Refreshed on every path except the size rejection, including the six-file refusal, where
		// the total is unchanged.
		selectSizeText.setText("已选" + FileUtils.formatSize(selectedBytes));

	}

}
