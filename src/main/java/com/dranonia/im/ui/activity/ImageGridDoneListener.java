/*
 * Done button of the image grid: it clears the shared adapter's selection and then closes the
 * screen.
 */
package com.dranonia.im.ui.activity;

import android.view.View;

import java.util.Map;

class ImageGridDoneListener implements View.OnClickListener {

    final ImageGridActivity activity;

    ImageGridDoneListener(ImageGridActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // gridAdapter is static on ImageGridActivity, so without this its selection map would
        // outlive this screen.
        ImageGridActivity.gridAdapter.setSelectMap((Map) null);
        activity.finish();
    }

}
