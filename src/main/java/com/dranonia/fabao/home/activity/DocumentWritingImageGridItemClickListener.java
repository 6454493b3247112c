/*
 * Handles taps in the document-writing picture grid, where entries with the paths "add_img" and
 * "del_img" act as buttons beside the chosen pictures. The add entry opens the album picker for
 * the room left under six pictures. The delete entry toggles delete mode by selecting or
 * deselecting every entry. In delete mode, a tap on a picture removes it and keeps pictureCount,
 * the add entry and the grid in step.
 */
package com.dranonia.fabao.home.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dranonia.im.fabao.R;
import com.dranonia.im.ui.activity.ImageGridActivity;
import com.dranonia.im.ui.adapter.album.ImageItem;
import com.dranonia.fabao.publics.util.ToastUtil;

class DocumentWritingImageGridItemClickListener implements AdapterView.OnItemClickListener {
    final DocumentWritingActivity activity;

    DocumentWritingImageGridItemClickListener(DocumentWritingActivity activity2) {
        this.activity = activity2;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        if (this.activity.images.get(position).getImagePath().equals("add_img")) {
            // Six is the picture cap. With 4 pictures, the picker is allowed 6 - 4 = 2 more, and
            // its result returns to the activity under request code 113.
            if (this.activity.pictureCount >= 6) {
                ToastUtil.show2(this.activity, this.activity.getString(R.string.fabao_order_img_max));
                return;
            }
            Intent intent = new Intent(this.activity, ImageGridActivity.class);
            intent.putExtra("where_start_from", 110);
            intent.putExtra("MAXIMG", 6 - this.activity.pictureCount);
            this.activity.startActivityForResult(intent, 113);
        } else if (this.activity.images.get(position).getImagePath().equals("del_img")) {
            // toggles delete mode on every item
            if (this.activity.picturesChanged) {
                for (int i = 0; i < this.activity.images.size(); i++) {
                    this.activity.picturesChanged = false;
                    this.activity.images.get(i).setSelected(false);
                }
            } else {
                for (int i2 = 0; i2 < this.activity.images.size(); i2++) {
                    this.activity.picturesChanged = true;
                    this.activity.images.get(i2).setSelected(true);
                }
            }
            this.activity.imageAdapter.notifyDataSetInvalidated();
        } else if (this.activity.picturesChanged) {
            // Removing a picture also decrements pictureCount. Once a slot frees up and the add
            // entry had been taken out, a new add entry is inserted one place before the last
            // entry.
            this.activity.images.remove(position);
            this.activity.pictureCount--;
            if (this.activity.pictureCount < 6 && this.activity.addButtonRemoved) {
                this.activity.addButtonRemoved = false;
                ImageItem addItem = new ImageItem();
                addItem.setImagePath("add_img");
                this.activity.images.add(this.activity.images.size() - 1, addItem);
            }
            // With no pictures left, the last entry of the grid is dropped as well.
            if (this.activity.pictureCount <= 0) {
                this.activity.images.remove(this.activity.images.size() - 1);
            }
            this.activity.imageAdapter.notifyDataSetInvalidated();
        }
    }
}
