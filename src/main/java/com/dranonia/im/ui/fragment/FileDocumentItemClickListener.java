/*
 * Click handler for one document row in the grouped list. It finds the document by group and child
 * position, toggles its selection, and refreshes the count label from the fragment's selection
 * map.
 */
package com.dranonia.im.ui.fragment;

import android.view.View;
import android.widget.ImageView;

import com.dranonia.im.ui.entity.Document;

import java.util.List;

class FileDocumentItemClickListener implements android.view.View.OnClickListener {
    final FileDocumentFragment.CategoryAdapter holder;
    private final int position;
    private final int childPosition;
    private final ImageView thumbnail;

    FileDocumentItemClickListener(FileDocumentFragment.CategoryAdapter categoryadapter, int i, int j, ImageView imageview) {
        super();
        holder = categoryadapter;
        position = i;
        childPosition = j;
        thumbnail = imageview;
    }

    @Override
    public void onClick(View view) {
        // groups holds one list per group, so position picks the group and childPosition picks the
        // document within it.
        Document document = (Document) ((List) holder.fileDocumentFragment.groups.get(position)).get(childPosition);
        holder.fileDocumentFragment.toggleSelection(document, thumbnail, position, childPosition);
        // The label shows the map size after the toggle; with three documents selected it reads 3.
        holder.fileDocumentFragment.selectCountText.setText((new StringBuilder(String.valueOf(holder.fileDocumentFragment.selectedMap.size()))).toString());
    }
}
