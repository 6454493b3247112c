/*
 * Send button of the image grid: it gathers the selected images from the shared adapter's
 * selection map and either returns them to the caller as a result extra or posts them on the
 * EventBus, then closes the screen. When nothing is selected it only shows a toast and the screen
 * stays open.
 */
package com.dranonia.im.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.dranonia.fabao.publics.util.LogUtil;
import com.dranonia.fabao.publics.util.ToastUtil;
import com.dranonia.im.fabao.R;
import com.dranonia.im.imservice.event.ImageSelectEvent;
import com.dranonia.im.ui.adapter.album.ImageItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

class ImageGridSendListener implements View.OnClickListener {

    final ImageGridActivity activity;

    ImageGridSendListener(ImageGridActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        LogUtil.verbose("pic#click send image btn");
        if (ImageGridActivity.gridAdapter.getSelectMap().size() > 0) {
            List<ImageItem> itemList = new ArrayList<>();
            // Items are collected in the key iteration order of the selection map.
            for (Integer key : ImageGridActivity.gridAdapter.getSelectMap().keySet()) {
                itemList.add(ImageGridActivity.gridAdapter.getSelectMap().get(key));
            }
            // The launching intent itself is reused as the result intent, so its other extras go
            // back to the caller as well.
            Intent intent = activity.getIntent();

            // The mode is read again from the launching intent on each click; a missing extra
            // gives 99, which takes the event path below.
            activity.mode = activity.getIntent().getIntExtra(
                    "where_start_from", 99);

            // started only to pick images: hand them back to the caller
            if (activity.mode == 110)
            {
                intent.putExtra("itemList", (Serializable) itemList);
                activity.setResult(Activity.RESULT_OK, intent);
                activity.finish();
            } else {
                // The count is reset before posting, and the result carries no data because the
                // images travel in the ImageSelectEvent instead.
                activity.setSelectCount(0);
                de.greenrobot.event.EventBus.getDefault().post(new ImageSelectEvent(itemList));
                activity.setResult(Activity.RESULT_OK, null);
                activity.finish();
            }
        } else {
            ToastUtil.show2(activity,
                    activity.getResources().getString(R.string.need_choose_images));
        }
    }
}
