/*
 * Dismisses the save dialog and shows a toast with the saved location, which is taken from
 * DetailPortraitActivity's static imageUri.
 */
package com.dranonia.im.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.dranonia.fabao.publics.util.ToastUtil;
import com.dranonia.im.ui.activity.DetailPortraitActivity;

class SaveImageClickListener implements View.OnClickListener {

    private final Dialog dialog;
    final ZoomableImageView.SaveImageHandler imageView;

    SaveImageClickListener(ZoomableImageView.SaveImageHandler imageView, Dialog dialog) {
        this.imageView = imageView;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        Context context = imageView.owner.getContext();
        // substring(8) drops the first eight characters of imageUri. It must therefore be non-null
        // and at least eight characters long, or this call throws.
        ToastUtil.show2(context, "图片已经保存到" + DetailPortraitActivity.imageUri.substring(8));
    }
}
