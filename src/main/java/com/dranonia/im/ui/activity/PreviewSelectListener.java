/*
 * Toggle for the image shown in the preview pager. It flips the selected flag of the current image
 * in the album selection map and tracks unchecked positions in selectedPositions. It then swaps
 * the check icon and recomputes the selected total.
 */
package com.dranonia.im.ui.activity;

import android.view.View;

import com.dranonia.im.fabao.R;
import com.dranonia.im.ui.adapter.album.ImageItem;

class PreviewSelectListener implements View.OnClickListener {

    final PreviewActivity activity;

    PreviewSelectListener(PreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Positions missing from the selection map are ignored, so only images already picked in
        // the grid can be toggled here.
        if (activity.albumData.getSelectMap().containsKey(activity.currentPosition)) {
            ImageItem imageItem = activity.albumData.getSelectMap().get(activity.currentPosition);
            imageItem.setSelected(!imageItem.isSelected());
            if (imageItem.isSelected()) {
                // Re-checking removes the position from the unchecked set.
                if (activity.selectedPositions.containsKey(activity.currentPosition)) {
                    activity.selectedPositions.remove(activity.currentPosition);
                }
                activity.selectButton.setImageResource(R.drawable.tt_album_img_selected);
            } else {
                // Unchecking adds the position, keyed and valued by itself. For example, with 4
                // images in the map, this one newly unchecked and no others, the total becomes 4 -
                // 1 = 3.
                activity.selectedPositions.put(activity.currentPosition, activity.currentPosition);
                activity.selectButton.setImageResource(R.drawable.tt_album_img_select_nor);
            }
            // The unchecked images stay in the map until the screen is left, so the count is the
            // map less them.
            activity.albumData.setSelectTotalNum(activity.albumData.getSelectMap().size() - activity.selectedPositions.size());
        }
    }
}
