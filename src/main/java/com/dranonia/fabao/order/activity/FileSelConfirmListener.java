/*
 * Returns one picked document from the file picker to its caller. It reads the first entry of the
 * activity's selectedDocs map and checks the file size. If the size passes, the document goes back
 * as the serializable "data" extra with result code 1; otherwise a toast is shown. Clicks do
 * nothing while orderType is -1.
 */
package com.dranonia.fabao.order.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dranonia.fabao.publics.util.ToastUtil;
import com.dranonia.im.ui.entity.Document;

import java.util.Map;

class FileSelConfirmListener implements View.OnClickListener {

    /**
     * An outer reference will be kept inside this class.
     */
    final FileSelDocumentActivity activity;

    FileSelConfirmListener(FileSelDocumentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.orderType != -1) {
            if (activity.selectedDocs.size() > 0) {
                Document d = null;
                // The loop stops after the first entry, so when several documents are selected,
                // the map's iteration order decides which one is sent.
                for (Object entry : activity.selectedDocs.entrySet()) {
                    d = (Document) ((Map.Entry) entry).getValue();
                    break;
                }
                // Integer division gives whole MiB, so 210,000,000 bytes becomes 200 and passes,
                // while 201 × 1048576 bytes becomes 201 and fails; a size of 0 is rejected.
                if (d.getSize() / 1048576L <= 200L && d.getSize() > 0L) {
                    Intent intent = new Intent();
                    Bundle b = new Bundle();
                    b.putSerializable("data", d);
                    intent.putExtras(b);
                    activity.setResult(1, intent);
                    activity.activity.finish();
                } else {
                    ToastUtil.show2(activity, "附件必须大于0KB并且小于200M");
                }
            } else {
                ToastUtil.show2(activity, "请选择文件");
            }
        }
    }

}
