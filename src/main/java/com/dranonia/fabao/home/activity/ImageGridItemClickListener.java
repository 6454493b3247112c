/*
 * Handles taps in the attendance screen's image grid, where an item's role comes from its image
 * path. An "add_img" item opens the image picker for the slots still free. A "del_img" item
 * switches delete mode by marking every item selected or unselected. Any other item is removed,
 * but only while delete mode is on. selectedCount and addSlotRemoved are shared with the activity
 * and kept in step with the list, and the adapter is invalidated after each change.
 */
package com.dranonia.fabao.home.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dranonia.fabao.publics.util.ToastUtil;
import com.dranonia.im.fabao.R;
import com.dranonia.im.ui.activity.ImageGridActivity;
import com.dranonia.im.ui.adapter.album.ImageItem;

class ImageGridItemClickListener implements AdapterView.OnItemClickListener {

    final LawyerAttendanceActivity activity;

    ImageGridItemClickListener(LawyerAttendanceActivity act) {
        activity = act;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View view, int arg2, long arg3) { // 点击GridView中图片的监听事件
        if (activity.imageItems.get(arg2).getImagePath().equals("add_img")) {

            // With 6 or more images already chosen, only a toast is shown and the picker does not
            // open.
            if (activity.selectedCount >= 6) { // 判断选取的图片数量是否小于6张
                ToastUtil.show2(activity, activity.getString(R.string.fabao_order_img_max)); // 选择图片的数量大于6张，弹出框
                return; // 结束后面操作
            }

            Intent intent = new Intent(activity, ImageGridActivity.class);

            intent.putExtra("where_start_from", 110);

            // MAXIMG is how many images still fit: with 2 chosen, the picker may return up to 4.
            intent.putExtra("MAXIMG", 6 - activity.selectedCount); // 将选取数量传入图片选择界面
            // The picker's result comes back to the activity's onActivityResult under request code
            // 113.
            activity.startActivityForResult(intent, 113); // 两个数相对应
        } else if (activity.imageItems.get(arg2).getImagePath().equals("del_img")) { // 删除处理
            // Here imagesChanged serves as the delete-mode flag: each tap flips it and sets every
            // item's selected state to match.
            if (activity.imagesChanged) { // 是否选取完毕
                for (int i = 0; i < activity.imageItems.size(); i++) {
                    activity.imagesChanged = false;
                    activity.imageItems.get(i).setSelected(false);
                }
            } else {
                for (int i = 0; i < activity.imageItems.size(); i++) {
                    activity.imagesChanged = true;
                    activity.imageItems.get(i).setSelected(true);
                }
            }
            activity.imageAdapter.notifyDataSetInvalidated(); // 通知图片数据重新悬挂重画数据
        } else {
            // Outside delete mode, a tap on an ordinary image does nothing.
            if (activity.imagesChanged) {
                activity.imageItems.remove(arg2);
                activity.selectedCount--;
                // addSlotRemoved records that add_img was taken out. It is put back just before the
                // last item once fewer than 6 images remain.
                if (activity.selectedCount < 6 && activity.addSlotRemoved) {
                    activity.addSlotRemoved = false;
                    final ImageItem imageItem = new ImageItem();
                    imageItem.setImagePath("add_img");
                    // The add item is inserted before the current last entry, so that entry stays
                    // at the end of the list.
                    activity.imageItems.add(activity.imageItems.size() - 1, imageItem);
                }
                // Once no images remain, the last list item is removed as well.
                if (activity.selectedCount <= 0) {
                    activity.imageItems.remove(activity.imageItems.size() - 1);
                }
                activity.imageAdapter.notifyDataSetInvalidated();
            }
        }
    }

}
