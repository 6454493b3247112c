package com.dranonia.fabao.order.activity;

import android.view.View;
import android.widget.ImageView;

import com.dranonia.im.ui.entity.Document;

import java.util.List;

/**
 * Handles a tap on one document row of the file picker. It looks the document up by section and
 * index in the activity's categorizedDocs, hands it to toggleSelection, and then refreshes the
 * selected-count label.
 */
class FileSelItemClickListener implements View.OnClickListener {

    private final ImageView imageView;
    private final int section;
    private final int index;

    /**
     * An outer reference will be kept inside this class.
     */
    final FileSelDocumentActivity.DocumentListAdapter owner;

    FileSelItemClickListener(FileSelDocumentActivity.DocumentListAdapter owner, int section, int index, ImageView imageView) {
        this.owner = owner;
        this.section = section;
        this.index = index;
        this.imageView = imageView;
    }

    @Override
    public void onClick(View v) {
        // The section picks a list inside categorizedDocs and the index picks the row inside that
        // list, so both must still match the adapter's current data.
        Document doc = (Document) ((List) owner.activity.categorizedDocs.get(section)).get(index);

        if (owner.activity.orderType != -1) {
            owner.activity.toggleSelection(owner.activity.orderType, doc, imageView, section, index);
        }

        // The count is refreshed even when orderType is -1 and nothing was toggled.
        owner.activity.selectCountView.setText(owner.activity.selectedDocs.size() + "");
    }

}
