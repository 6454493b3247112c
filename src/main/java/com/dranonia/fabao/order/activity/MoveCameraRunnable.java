/*
 * Runnable that centres the order details map on the activity's latitude and longitude at zoom 16,
 * tilt 0 and bearing 0, through animateOrMoveCamera. The coordinates are read when it runs.
 */
package com.dranonia.fabao.order.activity;

import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

/**
 * Move camera
 */
class MoveCameraRunnable implements Runnable {

    final OrderDetailsActivity activity;

    MoveCameraRunnable(OrderDetailsActivity orderDetailsActivity) {
        this.activity = orderDetailsActivity;
    }

    @Override
    public void run() {
        activity.animateOrMoveCamera(CameraUpdateFactory.newCameraPosition(
                new CameraPosition(new LatLng(
                        activity.latitude, activity.longitude),
                        16, 0, 0)), activity, true);
    }
}
