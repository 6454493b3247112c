/*
 * Handles taps on the picture grid of the legal-advice form, where items are told apart by image
 * path: "add_img" opens the album picker for the remaining room, "del_img" flips delete mode, and
 * any other item is a picture. selectedImageCount, maxImages, addButtonRemoved and imagesModified
 * are shared with the activity and kept in step with imageItems here.
 */
package com.dranonia.fabao.home.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dranonia.fabao.publics.util.ToastUtil;
import com.dranonia.im.fabao.R;
import com.dranonia.im.ui.activity.ImageGridActivity;
import com.dranonia.im.ui.adapter.album.ImageItem;

/**
 * Grid taps of the legal-advice form: "add_img" opens the picker, "del_img" toggles delete mode,
 * and any other picture is removed while delete mode is on.
 */
class LegalAdviceImageGridItemClickListener implements AdapterView.OnItemClickListener {
    final LegalAdviceActivity activity;

    LegalAdviceImageGridItemClickListener(LegalAdviceActivity act) {
        activity = act;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        if (activity.imageItems.get(position).getImagePath().equals("add_img")) {
            // The picker is not opened once the form already holds maxImages pictures.
            if (activity.selectedImageCount >= activity.maxImages) {
                ToastUtil.show2(activity, activity.getString(R.string.fabao_order_img_max));
                return;
            }
            Intent intent = new Intent(activity, ImageGridActivity.class);
            intent.putExtra("where_start_from", 110);
            // The picker may only return the room that is left. Example: maxImages 6 with 2 held
            // gives MAXIMG 4.
            intent.putExtra("MAXIMG", activity.maxImages - activity.selectedImageCount);
            // The result comes back to the activity under request code 113, so its result handling
            // must use the same code.
            activity.startActivityForResult(intent, 113);
        } else if (activity.imageItems.get(position).getImagePath().equals("del_img")) {
            // A single flag drives delete mode, and every item, tiles included, gets the same
            // selected mark.
            activity.imagesModified = !activity.imagesModified;
            for (int i = 0; i < activity.imageItems.size(); i++) {
                activity.imageItems.get(i).setSelected(activity.imagesModified);
            }
            activity.pictureAdapter.notifyDataSetInvalidated();
        } else if (activity.imagesModified) {
            activity.imageItems.remove(position);
            activity.selectedImageCount--;
            // The add tile comes back, before the delete tile, once there is room again.
            if (activity.selectedImageCount < activity.maxImages && activity.addButtonRemoved) {
                activity.addButtonRemoved = false;
                ImageItem addItem = new ImageItem();
                addItem.setImagePath("add_img");
                activity.imageItems.add(activity.imageItems.size() - 1, addItem);
            }
            // With no pictures left, the delete tile goes too.
            if (activity.selectedImageCount <= 0) {
                activity.imageItems.remove(activity.imageItems.size() - 1);
                // Delete mode is switched off so it is not still on when pictures are added again.
                activity.imagesModified = false;
            }
            // Removing a picture may leave the form empty, so the unsaved-edits flag is
            // recomputed.
            activity.hasUnsavedEdits = activity.hasInput();
            activity.pictureAdapter.notifyDataSetInvalidated();
        }
    }
}
