/*
 * Click handler for one SD card file row. It takes the document at the captured position, toggles
 * its selection state and thumbnail, then shows the new number of selected documents.
 */
package com.dranonia.im.ui.fragment;

import android.view.View;
import android.widget.ImageView;

class FileSDcardItemClickListener implements android.view.View.OnClickListener {
    final FileSDcardFragment fileSDcardFragment;
    private final int position;
    private final ImageView thumbnail;

    FileSDcardItemClickListener(FileSDcardFragment filesdcardfragment, int i, ImageView imageview) {
        super();
        fileSDcardFragment = filesdcardfragment;
        position = i;
        thumbnail = imageview;
    }

    @Override
    public void onClick(View view) {
        com.dranonia.im.ui.entity.Document document = (com.dranonia.im.ui.entity.Document) fileSDcardFragment.documents.get(position);
        fileSDcardFragment.toggleSelection(document, thumbnail, position);
        // Reads the size after toggling, so selecting a third file shows 3.
        fileSDcardFragment.selectCountView.setText((new StringBuilder(String.valueOf(fileSDcardFragment.selectedDocuments.size()))).toString());
    }
}
