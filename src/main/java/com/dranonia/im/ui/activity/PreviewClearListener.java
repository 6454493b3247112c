/*
 * Leaving the image preview: positions unchecked during preview are dropped from the album
 * selection map and the grid is resynced. The unchecked set is then emptied before the screen
 * closes.
 */
package com.dranonia.im.ui.activity;

import android.view.View;

class PreviewClearListener implements View.OnClickListener {

    final PreviewActivity activity;

    PreviewClearListener(PreviewActivity activity) {
        this.activity = activity;
    }

    @Override public void onClick(View v) {
        // 移除选中状态
        for (Integer p : activity.selectedPositions.keySet()) {
            if (activity.albumData.getSelectMap().containsKey(p)) {
                activity.albumData.getSelectMap().remove(p);
            }
        }
        // Resyncs the grid from its shared adapter's selection map after the removals above.
        ImageGridActivity.syncSelection(ImageGridActivity.getGridAdapter().getSelectMap());

        activity.selectedPositions.clear();
        activity.finish();
    }
}
