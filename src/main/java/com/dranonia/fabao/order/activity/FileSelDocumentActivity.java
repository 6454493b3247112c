/*
 * Lists the device's .doc/.docx, .xls/.xlsx, .ppt/.pptx and .txt files from the media store in an
 * expandable list with four groups. onCreate binds the views and calls loadDocuments, which hands
 * a FileSelLoadRunnable to the shared thread pool. queryDocuments turns media store rows into
 * unselected Document objects. classifyDocuments splits such a list into four per-type lists,
 * which the nested adapter reads from categorizedDocs by group index. Check-icon taps reach
 * toggleSelection, which applies a caller-given limit and keeps each Document's selected flag in
 * step with the path-keyed selectedDocs map. A RefreshEvent from EventBus shows the loading view
 * and runs the load again.
 */
package com.dranonia.fabao.order.activity;

import static android.provider.BaseColumns._ID;
import static android.provider.MediaStore.MediaColumns.DATA;
import static android.provider.MediaStore.MediaColumns.DATE_MODIFIED;
import static android.provider.MediaStore.MediaColumns.MIME_TYPE;
import static android.provider.MediaStore.MediaColumns.SIZE;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.dranonia.fabao.publics.base.BaseActivity;
import com.dranonia.fabao.publics.threadpool.ThreadPoolManager;
import com.dranonia.fabao.publics.util.DateFormatter;
import com.dranonia.fabao.publics.util.FileUtils;
import com.dranonia.fabao.publics.util.ToastUtil;
import com.dranonia.im.fabao.R;
import com.dranonia.im.imservice.event.RefreshEvent;
import com.dranonia.im.ui.entity.Document;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

public class FileSelDocumentActivity extends BaseActivity {

    private TextView        sendButton;

    TextView        selectCountView;
    /**
     * Shows the formatted size of the document most recently ticked; toggleSelection sets it only
     * when a document is added.
     */
    private TextView fileSizeView;
    private DocumentListAdapter adapter;
    private ExpandableListView  docListView;

    /**
     * Group titles from resources. Their count is the adapter's group count, so the array needs
     * one name for each list that classifyDocuments adds, in the same order.
     */
    private String[]            categoryNames;

    private View                selectInfoView;
    private View                loadingView;
    private View                emptyView;


    /**
     * Per-type lists reused across loads: they are cleared in place and never replaced, so
     * categorizedDocs keeps referring to these same four objects.
     */
    private List<Document> wordDocs = new ArrayList<Document>();
    private List<Document> excelDocs = new ArrayList<Document>();
    private List<Document> pptDocs = new ArrayList<Document>();
    private List<Document> txtDocs = new ArrayList<Document>();

    /**
     * After classifyDocuments, index 0 holds the .doc/.docx list, 1 the .xls/.xlsx list, 2 the
     * .ppt/.pptx list and 3 the .txt list. It is empty before the first classification, and the
     * adapter indexes it by group position.
     */
    List<List<Document>> categorizedDocs = new ArrayList<List<Document>>();
    /**
     * Selected documents keyed by file path, so the same path is stored only once; the TreeMap
     * keeps them in path order.
     */
    Map<String, Document>   selectedDocs        = new TreeMap<String, Document>();
    /**
     * Order type passed in the starting intent, or -1 when that extra is missing.
     */
    int orderType;

    FileSelDocumentActivity activity;

    @SuppressLint("HandlerLeak")
	Handler                 handler             = new FileSelDocumentHandler(this);
	


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registration is guarded so that onCreate never registers the same object with the bus
		// twice; onDestroy undoes it.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
		
		setContentView(R.layout.file_sel_document_activity);
		categoryNames = getResources().getStringArray(R.array.doc_class_name);
		activity = this;

		if (docListView == null) {

			docListView = (ExpandableListView) findViewById(R.id.expendlist);
			docListView.setGroupIndicator(null);
			docListView.setDivider(null);

		}
		selectInfoView = findViewById(R.id.select_info);
		loadingView = findViewById(R.id.loding_data);
		emptyView = findViewById(R.id.category_empty);

		selectCountView = (TextView) findViewById(R.id.select_count);

		sendButton = (TextView) findViewById(R.id.send_to);
		sendButton.setText(getString(R.string.btn_ok));

		orderType = activity.getIntent().getIntExtra(
				"ORDER_INTENT_EXTRA_KEY", -1);

		fileSizeView = (TextView) findViewById(R.id.tv_select_file_size);
		
		// Must run after sendButton is found, because initListeners sets that view's click
		// listener.
		initListeners();
		initTitleBar();

		loadDocuments();
	}

	private void initTitleBar(){
		TextView titleView = (TextView) findViewById(R.id.chart_title);
	        titleView.setText("选择文件");
		ImageView backView = (ImageView) findViewById(R.id.iv_goback);
		findViewById(R.id.chart_save).setVisibility(View.GONE);
		backView.setOnClickListener(new FileSelFinishClickListener(this));
	}


    /**
     * Brings back the list and selection bar that setLoading(true) hid. emptyView is only made
     * visible here and never hidden, so this relies on setLoading(true) having hidden it first.
     * Example: group sizes 0,2,0,0 stop the loop at index 1 and leave emptyView hidden; sizes
     * 0,0,0,0 show it.
     */
    final void updateEmptyView() {
        selectInfoView.setVisibility(View.VISIBLE);
        docListView.setVisibility(View.VISIBLE);
        boolean isEmpty = true;
        for (int i = 0; i < categorizedDocs.size(); i++) {
            List<Document> documents = categorizedDocs.get(i);
            if (documents.size() > 0) {
                isEmpty = false;
                break;
            }
        }

        if (isEmpty) {
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * true hides the list, the selection bar and the empty view behind the loading view. false
     * only removes the loading view, so updateEmptyView is still needed to show the content again.
     */
    final void setLoading(boolean value) {
        if (value) {
            selectInfoView.setVisibility(View.INVISIBLE);
            docListView.setVisibility(View.INVISIBLE);
            emptyView.setVisibility(View.INVISIBLE);
            loadingView.setVisibility(View.VISIBLE);
        } else {
            loadingView.setVisibility(View.GONE);
        }
    }

	private void initListeners() {
		sendButton.setOnClickListener(new FileSelConfirmListener(this));
	}

    /**
     * Builds a fresh adapter on each call. categorizedDocs must already hold one list per category
     * name, or getChildrenCount fails on the missing index.
     */
    public void setupAdapter() {
        adapter = new DocumentListAdapter(activity);
        docListView.setAdapter(adapter);
    }


	/**
	 * Hands the query work to the shared default pool instead of running it on the calling thread.
	 */
	public void loadDocuments() {
		FileSelLoadRunnable runnable = new FileSelLoadRunnable(this);
		ThreadPoolManager.getDefaultPool().execute(runnable);
	}

    /**
     * Clears first, so a repeated load does not duplicate entries. Each document is then filed by
     * its type code: 1, 2, 3 and 7 go to the four lists, and any other code is dropped. Example:
     * types 1, 7, 1 give group sizes 2, 0, 0, 1. The order of the four add calls fixes each list's
     * group index, which must match the order of categoryNames.
     */
    final void classifyDocuments(List<Document> documents) {
        clearCategories();
        for (int i = 0; i < documents.size(); i++) {
            Document doc = documents.get(i);
            switch (doc.getType()) {
                case 1:
                    wordDocs.add(doc);
                    break;
                case 2:
                    excelDocs.add(doc);
                    break;
                case 3:
                    pptDocs.add(doc);
                    break;
                case 7:
                    txtDocs.add(doc);
                    break;
                default:
                    break;
            }
        }

        categorizedDocs.add(wordDocs);
        categorizedDocs.add(excelDocs);
        categorizedDocs.add(pptDocs);
        categorizedDocs.add(txtDocs);
    }

    /**
     * Empties the per-type lists in place and removes them from categorizedDocs, so that
     * classifyDocuments can add exactly four entries again.
     */
    private void clearCategories() {
        wordDocs.clear();
        excelDocs.clear();
        txtDocs.clear();
        pptDocs.clear();
        categorizedDocs.clear();
    }

	/**
	 * Reads the enclosing activity's categoryNames and categorizedDocs on every call and keeps no
	 * copy, so the list shows whatever the last classification left there.
	 */
	@SuppressLint("InflateParams")
    class DocumentListAdapter extends BaseExpandableListAdapter {

        private Context       context;
        private DateFormatter dateFormatter = null;
        /** The picker screen, for the row click listeners. */
        final FileSelDocumentActivity activity = FileSelDocumentActivity.this;

        public DocumentListAdapter(Context context) {
            this.context = context;
            dateFormatter = new DateFormatter();
        }

        @Override
        public int getGroupCount() {
            return categoryNames.length;
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            return categorizedDocs.get(groupPosition).size();
        }

        @Override
        public Object getGroup(int groupPosition) {
            return categoryNames[groupPosition];
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            return categorizedDocs.get(groupPosition).get(childPosition);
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
            GroupViewHolder holder;
            // New rows are inflated once and their views cached in a GroupViewHolder tag; recycled
            // rows reuse that holder.
            if (convertView == null) {
                getLayoutInflater();
				convertView = LayoutInflater.from(context).inflate(R.layout.doc_expendlist_group_item, null);
                holder = new GroupViewHolder();
                holder.groupTitle = (TextView) convertView.findViewById(R.id.group_title);
                holder.groupIcon = (ImageView) convertView.findViewById(R.id.group_icon_img);
                convertView.setTag(holder);
            } else {
                holder = (GroupViewHolder) convertView.getTag();
            }
            // The arrow is set from the expanded state on every bind, because a recycled row may
            // still carry the other icon.
            if (isExpanded) {
                holder.groupIcon.setImageResource(R.drawable.chat_doc_open);
            } else {
                holder.groupIcon.setImageResource(R.drawable.chat_doc_close);
            }

            // Appends the group's document count; for example, a group holding three documents
            // shows its name followed by " (3)".
            holder.groupTitle.setText(categoryNames[groupPosition] + " (" + categorizedDocs.get(groupPosition).size()
                    + ")");
            return convertView;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
                ViewGroup parent) {
            DocumentViewHolder docHolder;
            if (convertView == null) {
                convertView = View.inflate(activity, R.layout.fragment_file_select_layout_item, 
                                null);
                
                // The shared row layout's duration field is hidden for document rows.
                convertView.findViewById(R.id.duration).setVisibility(View.GONE);
                
                docHolder = new DocumentViewHolder();
                docHolder.checkIcon = (ImageView) convertView.findViewById(R.id.checked);

                docHolder.sizeView = (TextView) convertView.findViewById(R.id.size);
                docHolder.dateView = (TextView) convertView.findViewById(R.id.create_data);
                docHolder.title = (TextView) convertView.findViewById(R.id.title);

                docHolder.icon = (ImageView) convertView.findViewById(R.id.icon);
               
                convertView.setTag(docHolder);
            } else {
                docHolder = (DocumentViewHolder) convertView.getTag();
            }

            Document doc = categorizedDocs.get(groupPosition).get(childPosition);
            docHolder.title.setText(doc.getName());

            // The media store DATE_MODIFIED value, in seconds, is passed to formatTimestamp as a
            // decimal string.
            docHolder.dateView.setText(dateFormatter.formatTimestamp(doc.getDateModified() + ""));
            docHolder.sizeView.setText(FileUtils.formatSize(doc.getSize()));

            // The check image is reset from the document's flag on every bind, so a recycled row
            // never shows another row's state.
            if (doc.isSelected()) {
                docHolder.checkIcon.setImageResource(R.drawable.tt_album_img_selected);
            } else {
                docHolder.checkIcon.setImageResource(R.drawable.item_unselected_no);
            }
            // The listener is replaced on every bind because a recycled row's icon must point at
            // its current group and child position.
            setCheckListener(docHolder.checkIcon, groupPosition, childPosition);

            // The type codes match those set in queryDocuments; any other code falls back to the
            // .doc icon.
            switch (doc.getType()) {
                case 1:
                    docHolder.icon.setImageResource(R.drawable.chat_doc_type_doc);
                    break;
                case 2:
                    docHolder.icon.setImageResource(R.drawable.chat_doc_type_excel);
                    break;
                case 3:
                    docHolder.icon.setImageResource(R.drawable.chat_doc_type_ppt);
                    break;
                case 7:
                    docHolder.icon.setImageResource(R.drawable.chat_doc_type_txt);
                    break;
                default:
                    docHolder.icon.setImageResource(R.drawable.chat_doc_type_doc);
                    break;
            }
            return convertView;
        }

        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            return true;
        }

        /**
         * Each listener captures this adapter, the two positions and the icon it will update.
         */
        private void setCheckListener(ImageView checkIcon, int position, int childPosition) {
            checkIcon.setOnClickListener(new FileSelItemClickListener(this,position,childPosition,checkIcon));
        }
    }

    public class DocumentViewHolder {
        ImageView checkIcon;
        TextView  sizeView;
        TextView  dateView;
        TextView  title;
        ImageView icon;
    }

    class GroupViewHolder {
        public TextView  groupTitle;
        public ImageView groupIcon;
    }

    /**
     * Runs on whichever thread calls it and waits on the content resolver query. It returns an
     * empty list when the resolver gives back no cursor.
     */
    public List<Document> queryDocuments() {
        String[] mediaColumns = { _ID, MIME_TYPE, SIZE, DATE_MODIFIED, DATA };
        List<Document> docList = new ArrayList<Document>();
        
        ContentResolver mResolver = activity.getContentResolver();
        
        // The external volume's Files table covers all file types, not only media, so documents
        // can be found there.
        Uri fileUri = MediaStore.Files.getContentUri("external");

        // Keeps rows whose path ends in one of seven extensions, with % matching any prefix. The
        // suffix is still checked again for each row below.
        String selection = "(" + 
                        DATA + " LIKE '%.doc' or " + 
                        DATA + " LIKE '%.docx' or " + 
                        DATA + " LIKE '%.xls'" + " or " + 
                        DATA + " LIKE '%.xlsx'" + " or " + 
                        DATA + " LIKE '%.ppt'" + " or " + 
                        DATA + " LIKE '%.pptx'" + " or " + 
                        DATA + " LIKE '%.txt'" + ")";

        Cursor cursor = mResolver.query(fileUri, mediaColumns, selection, null, null);
        
        if (cursor != null) {
            final int idColumn = cursor.getColumnIndexOrThrow(_ID);
            final int mimeTypeColumn = cursor.getColumnIndexOrThrow(MIME_TYPE);
            final int dataColumn = cursor.getColumnIndexOrThrow(DATA);
            final int sizeColumn = cursor.getColumnIndexOrThrow(SIZE);
            final int dateColumn = cursor.getColumnIndexOrThrow(DATE_MODIFIED);

            while (cursor.moveToNext()) {
                int type = -1;
                String data = cursor.getString(dataColumn);
                // A path without a dot has no extension and is skipped.
                int index = data.lastIndexOf(".");
                if (index == -1) {
                    continue;
                }
                // Lower-cased with a fixed locale so that upper-case extensions such as DOCX still
                // match and the result does not depend on the device language.
                String suffix = data.substring(index + 1, data.length()).toLowerCase(Locale.US);
                
                // The checks run in this order and use contains, so "docx" maps to 1 and "xlsx"
                // maps to 2; a suffix that matches none of them is skipped.
                if (suffix.contains("doc")) { // word
                    type = 1;
                } else if (suffix.contains("xls")) { // excel
                    type = 2;
                } else if (suffix.contains("ppt")) { // ppt
                    type = 3;
                } else if (suffix.contains("txt")) { // txt
                    type = 7;
                } else {
                    continue;
                }

                String name = "";
                // The display name is the part after the last separator; for example,
                // "/storage/a/report.docx" gives "report.docx". A path with no separator is
                // skipped.
                int index2 = data.lastIndexOf(File.separator);
                if (index2 != -1) {
                    name = data.substring(index2 + 1, data.length());
                } else {
                    continue;
                }

                final int id = cursor.getInt(idColumn);
                final String mimeType = cursor.getString(mimeTypeColumn);
                final long size = cursor.getLong(sizeColumn);
                final long date = cursor.getLong(dateColumn);

                Document doc = new Document(id, name, mimeType, data, size, date, type);
                // Every new Document starts unselected; only toggleSelection changes that later.
                doc.setSelected(false);
                docList.add(doc);
            }
            cursor.close();
        }
        return docList;
    }

    /**
     * Unticks a selected document, or ticks an unselected one when fewer than maxSize are
     * selected. The flag is set on the categorizedDocs entry at the given positions while doc
     * supplies the map key, so doc should be that same entry. Example: with maxSize 3 and three
     * selected, tapping a fourth only shows a toast; tapping a ticked one removes its path and
     * frees a slot.
     */
    final void toggleSelection(int maxSize, Document doc, ImageView checkIcon, int groupPosition, int childPosition) {
        if (doc.isSelected()) {

            selectedDocs.remove(doc.getPath());
            checkIcon.setImageResource(R.drawable.item_unselected_no);
            categorizedDocs.get(groupPosition).get(childPosition).setSelected(false);
        } else {
            if (selectedDocs.size() >= maxSize) {
                ToastUtil.show2(activity, "最多选择" + maxSize + "个文件");
            } else {
                categorizedDocs.get(groupPosition).get(childPosition).setSelected(true);
                selectedDocs.put(doc.getPath(), doc);
                checkIcon.setImageResource(R.drawable.tt_album_img_selected);
                // Shows the size of this one document, not the sum of all selected ones.
                fileSizeView.setText(FileUtils.formatSize(doc.getSize()));
            }
        }
    }
	@Override
	public void onDestroy() {
		// Unregistering here stops the bus from delivering events to a destroyed activity.
		EventBus.getDefault().unregister(this);
		super.onDestroy();
	}
	
	/**
	 * EventBus calls this on the main thread for each posted RefreshEvent. REFRESH hides the
	 * content behind the loading view and starts a new load; any other value is ignored.
	 */
	public void onEventMainThread(RefreshEvent event) {
		switch (event) {
		case REFRESH:
			setLoading(true);
			loadDocuments();

			break;
		default:
			break;
		}
	}

}
