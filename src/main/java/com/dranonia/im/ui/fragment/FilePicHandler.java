/*
 * Handler that shows a toast on the fragment's activity for message code 0, telling the user that
 * at most six images may be chosen; other codes are ignored.
 */
package com.dranonia.im.ui.fragment;

import android.os.Handler;
import android.os.Message;

import com.dranonia.fabao.publics.util.ToastUtil;

class FilePicHandler extends android.os.Handler {
    final FilePicFragment filePicFragment;

    FilePicHandler(FilePicFragment filepicfragment) {
        filePicFragment = filepicfragment;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 0:
                ToastUtil.show2(filePicFragment.getActivity(), "最多选择6张图片");
                break;
        }
    }
}
