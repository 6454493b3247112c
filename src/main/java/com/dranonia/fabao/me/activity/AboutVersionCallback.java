/*
 * Handles the reply to a request sent from the about screen. A text reply is only logged as a
 * warning under the MeAboutActivity tag. A data reply toasts the app version string, then calls
 * LogFileWriter.writeAsync on the crash log file name with an empty string.
 */
package com.dranonia.fabao.me.activity;

import android.content.Context;

import com.dranonia.fabao.order.entity.Upload;
import com.dranonia.fabao.publics.util.LogFileWriter;
import com.dranonia.fabao.publics.util.LogUtil;
import com.dranonia.fabao.publics.util.ToastUtil;
import com.dranonia.im.fabao.R;
import com.dranonia.net.client.ResponseCallback;

class AboutVersionCallback extends ResponseCallback<Upload.UpImg> {
    /**
     * Serves as the Context for both the toast and the version string lookup.
     */
    private final MeAboutActivity activity;

    AboutVersionCallback(MeAboutActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void onText(int cmdId, int resultId, String message, String disPlayMessage) {
        LogUtil.warnMessage("MeAboutActivity", "===" + message);
    }

    @Override
    public void onData(int cmdId, int resultId, String message, Upload.UpImg upImg) {
        ToastUtil.show2(activity, "版本号" + activity.getString(R.string.app_ver));
        LogFileWriter.writeAsync(LogFileWriter.crashLogFileName, "", false);
    }
}
