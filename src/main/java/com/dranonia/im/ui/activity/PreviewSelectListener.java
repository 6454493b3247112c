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
        if (activity.albumData.getSelectMap().containsKey(activity.currentPosition)) {
            ImageItem imageItem = activity.albumData.getSelectMap().get(activity.currentPosition);
            imageItem.setSelected(!imageItem.isSelected());
            if (imageItem.isSelected()) {
                activity.albumData.setSelectCount(activity.albumData.getSelectCount() + 1);
                if (activity.selectedPositions.containsKey(activity.currentPosition)) {
                    activity.selectedPositions.remove(activity.currentPosition);
                }
                activity.selectButton.setImageResource(R.drawable.tt_album_img_selected);
            } else {
                activity.albumData.setSelectCount(activity.albumData.getSelectCount() - 1);
                activity.selectedPositions.put(activity.currentPosition, activity.currentPosition);
                activity.selectButton.setImageResource(R.drawable.tt_album_img_select_nor);
            }
        }
    }
}
