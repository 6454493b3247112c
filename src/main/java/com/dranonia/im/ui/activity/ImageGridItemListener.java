/*
 * Item click handler for the image grid that only asks the shared static adapter to redraw; it
 * ignores which item was tapped.
 */
package com.dranonia.im.ui.activity;

import android.view.View;
import android.widget.AdapterView;

class ImageGridItemListener implements AdapterView.OnItemClickListener {

    final ImageGridActivity activity;

    ImageGridItemListener(ImageGridActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> paramAdapterView,
                            View paramView, int paramInt, long paramLong) {
        ImageGridActivity.gridAdapter.notifyDataSetChanged();
    }

}
