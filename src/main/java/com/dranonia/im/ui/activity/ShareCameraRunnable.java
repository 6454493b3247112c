/*
 * Moves the position-share map camera to the activity's stored latitude and longitude.
 */
package com.dranonia.im.ui.activity;

import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

class ShareCameraRunnable implements Runnable {

    final PositionShareActivity activity;

    ShareCameraRunnable(PositionShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The CameraPosition arguments are zoom 16, tilt 0 and bearing 0, and the camera move
        // passes true.
        activity.moveCameraTo(CameraUpdateFactory.newCameraPosition(
                new CameraPosition(
                        new LatLng(activity.latitude, activity.longitude), 16, 0, 0)),
                activity, true);
    }
}
