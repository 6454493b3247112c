package com.dranonia.fabao.home.activity;

import android.view.View;

import com.dranonia.fabao.publics.util.LogUtil;
import com.dranonia.net.app.AppState;

/**
 * 对话框取消发送监听事件
 */
class CancelSendClickListener implements View.OnClickListener {
    final PayPasswordCallback payCallback;

    CancelSendClickListener(PayPasswordCallback rpc) {
        payCallback = rpc;
    }


    /**
     * Clearing pendingFlag makes later upload replies skip their progress and retry handling.
     * AppState.currentCount is also set to -1.
     */
    @Override
    public void onClick(View arg0) {
        LogUtil.logCallerMethod(LegalAdviceActivity.class, "取消发送");
        payCallback.activity.pendingFlag = false;
        AppState.currentCount = -1;
        payCallback.activity.loadingDialog.dismiss();
    }
}
