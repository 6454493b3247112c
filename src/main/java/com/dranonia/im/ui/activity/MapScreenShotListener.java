/*
 * Handles the map screenshot taken for a shared position. It writes the bitmap as a PNG into the
 * map cache directory, named by the current time. If compression succeeds, it posts a MapSentEvent
 * carrying the selected place's snippet, coordinates and file path. Any non-null bitmap ends with
 * the activity closing, whether or not the file was written. A null bitmap writes nothing and
 * leaves the screen open.
 */
package com.dranonia.im.ui.activity;

import android.graphics.Bitmap;

import com.amap.api.maps.AMap;
import com.dranonia.fabao.publics.util.PathManager;
import com.dranonia.im.imservice.event.MapSentEvent;
import com.dranonia.im.ui.entity.MapDataEntity;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

class MapScreenShotListener implements AMap.OnMapScreenShotListener {

    final PositionShareActivity activity;

    MapScreenShotListener(PositionShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMapScreenShot(Bitmap bitmap) {
        // The pattern yyyyMMddHHmmss gives a fourteen-digit name that is accurate to the second.
        SimpleDateFormat st = new SimpleDateFormat("yyyyMMddHHmmss");
        if (bitmap != null) {
            FileOutputStream fos = null;
            try {
                StringBuffer buffer = new StringBuffer();
                // At this point the buffer holds only the cache directory, which is created if it
                // is missing.
                buffer.append(PathManager.getInstance().getMapCachePath());
                File file = new File(buffer.toString());
                if (!file.exists()) {
                    file.mkdirs();
                }
                // The file name is appended directly to the directory path; no separator is added
                // here.
                buffer.append(st.format(new Date())).append(".png");
                fos = new FileOutputStream(buffer.toString());
                // PNG is lossless, so the quality value of 100 has no effect on the output.
                boolean result = bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
                try {
                    // Flush and close each catch their own IOException, so a failure in either
                    // still lets the code reach the result check below.
                    fos.flush();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                // Only a successful compress sends the event; after a failed compress or a
                // FileNotFoundException the screen just closes.
                if (result) {
                    MapSentEvent event = new MapSentEvent();
                    MapDataEntity entity = activity.getSelectedEntity();
                    event.snippet = entity.snippet;
                    event.latitude = entity.latitude;
                    event.longitude = entity.longitude;
                    // imagePath is the full path that was just written, directory plus timestamp
                    // name.
                    event.imagePath = buffer.toString();

                    de.greenrobot.event.EventBus.getDefault().post(event);
                }
            } catch (FileNotFoundException e1) {
                e1.printStackTrace();
            } finally {
                activity.finish();
            }
        }
    }
}
