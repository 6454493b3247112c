/*
 * Polls FileManager's send queue on its send handler and starts the next upload whenever none is
 * running, marking it active and publishing it through the shared upload event.
 */
package com.dranonia.im.imservice.connect;

import com.dranonia.fabao.publics.util.LogUtil;
import com.dranonia.im.imservice.entity.FileMessage;
import com.dranonia.im.imservice.event.FileEvent;

class SendFileTask implements Runnable {
    final FileManager manager;

    SendFileTask(FileManager manager) {
        this.manager = manager;
    }

    /**
     * 定时轮询任务
     */
    @Override
    public void run() {
        LogUtil.warnMessage(manager.TAG, "SendFileTimerTask#发送文件轮询器，正在轮询中...");
        // Setting sending before the request means a second poll cannot start another upload until
        // the current one finishes or aborts.
        if (!manager.sending && manager.sendQueue != null && manager.sendQueue.size() > 0) {

            manager.sending = true;
            FileMessage msg = manager.sendQueue.remove(0);
            LogUtil.warnMessage(manager.TAG, "SendFileTimerTask#符合发送文件条件，准备发送:FileName => " + msg.getFileName());
            FileEvent.uploadEvent.fileMessage = msg;
            manager.sendFileRequest(msg);
        }

        // The task re-posts itself every pollIntervalMs while files remain queued, and stops once
        // the queue is empty.
        if (manager.sendQueue != null && manager.sendQueue.size() != 0) {
            manager.sendHandler.postDelayed(this, manager.pollIntervalMs);
        } else {
            manager.sendHandler.removeCallbacks(this);
        }
    }
}
