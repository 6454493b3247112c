/*
 * Runnable that deletes files older than the account's cache expiry from the MGJ-IM folder on
 * external storage. It then shows a long toast, centered on screen, saying the removal is
 * finished.
 */
package com.dranonia.im.ui.fragment;

import android.os.Environment;
import android.view.Gravity;
import android.widget.Toast;

import com.dranonia.im.fabao.R;

import java.io.File;

class ClearCacheRunnable implements Runnable {
      final ClearCacheConfirmListener confirmListener;
      
    ClearCacheRunnable(ClearCacheConfirmListener confirmListener) {
          this.confirmListener = confirmListener;
      }
    

        @Override
        public void run() {
            com.dranonia.fabao.publics.util.FileUtils.deleteOlderThan(new File(Environment.getExternalStorageDirectory().toString() + File.separator
                    + "MGJ-IM" + File.separator),
                    com.dranonia.im.util.AccountManager.getInstance().getCacheExpiry());
            // The toast context is reached through the chain confirm listener, dialog listener,
            // fragment, so the fragment must still be attached to an activity when this runs.
            Toast toast = Toast.makeText(confirmListener.clearCacheDialogListener.myFragment.getActivity(), R.string.thumb_remove_finish, Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }

}
