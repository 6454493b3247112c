/*
 * Handles taps in the lawsuit picture grid, whose list mixes pictures with marker items whose
 * image path is "add_img" or "del_img". The add marker opens the image picker for the remaining
 * slots, and the delete marker toggles a selection mode on every item. While that mode is on,
 * tapping a picture removes it. The list, the picture count and the mode flags all live on the
 * activity.
 */
package com.dranonia.fabao.home.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.dranonia.fabao.publics.util.ToastUtil;
import com.dranonia.im.ui.activity.ImageGridActivity;
import com.dranonia.im.ui.adapter.album.ImageItem;

/**
 * 诉讼图片点击响应事件
 *
 */
class LawsuitImageClickListener implements AdapterView.OnItemClickListener {

	final LawsuitActivity activity;

	LawsuitImageClickListener(LawsuitActivity legalAdviceActivity) {
		this.activity = legalAdviceActivity;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

		if(((ImageItem) activity.imageItems.get(arg2)).getImagePath().equals("add_img"))
        {
        	//最多选择6张图片
            if(activity.pictureCount>= 6){
            	ToastUtil.show2(activity, activity.getString(com.dranonia.im.fabao.R.string.fabao_order_img_max));
                    return;
            }
            Intent intent = new Intent(activity,ImageGridActivity.class);
            intent.putExtra("where_start_from", 110);
            // Six pictures is the cap, so with pictureCount 2 the picker is allowed 4 more through
            // MAXIMG.
            intent.putExtra("MAXIMG", 6 - activity.pictureCount);
            activity.startActivityForResult(intent, 113);
        }
        else if(((ImageItem) activity.imageItems.get(arg2)).getImagePath().equals("del_img"))
        {
            // Flips the activity's uploading flag and sets every item's selected state to match.
            // With an empty list the loop body never runs, so the flag stays as it was.
            if(activity.uploading){
            	for (int i=0;i< activity.imageItems.size();i++) {
					activity.uploading = false;
                	((ImageItem) activity.imageItems.get(i)).setSelected(false);
                }
            }else{
            	for (int i=0;i<activity.imageItems.size();i++) {
            		activity.uploading = true;
                	((ImageItem) activity.imageItems.get(i)).setSelected(true);
                }
            }
            activity.gridAdapter.notifyDataSetInvalidated();
        }else{

        	if(activity.uploading){
        		activity.imageItems.remove(arg2);
        		-- activity.pictureCount;
        		// When picturesRemoved is set, it is cleared and a fresh add marker is inserted
        		// just before the last item of the list.
        		if(activity.pictureCount < 6&&activity.picturesRemoved){
        			activity.picturesRemoved = false;
        			ImageItem addImage = new ImageItem();
            		addImage.setImagePath("add_img");
            		activity.imageItems.add(activity.imageItems.size()-1, addImage);
        		}
        		// Once no pictures are left, the last item is dropped as well.
        		if(activity.pictureCount<=0)
        			activity.imageItems.remove(activity.imageItems.size()-1);
        		activity.gridAdapter.notifyDataSetInvalidated();
        	}
        }
	}
}
