/*
 * Handler for the position-share screen, keyed by message code. Code 1 shows mapDataList in the
 * nearby list and code 2 moves the camera to a location passed in the message. Code 3 shows
 * mapDataList in the search results and hides the keyboard. Codes 1 and 3 both read the same
 * mapDataList, so whichever runs shows the list as it stands at that moment. Any other code is
 * ignored.
 */
package com.dranonia.im.ui.activity;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

class ShareHandler extends Handler {

    final PositionShareActivity activity;

    ShareHandler(PositionShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            activity.mapDataAdapter.setData(activity.mapDataList);
            // The first delivery attaches the adapter and hides the location spinner; later ones
            // only notify, so the spinner is hidden once.
            if (activity.mapDataListView.getAdapter() == null) {
                activity.mapDataListView.setAdapter(activity.mapDataAdapter);
                activity.locationProgressBar.setVisibility(View.GONE);
            } else {
                activity.mapDataAdapter.notifyDataSetChanged();
            }
        } else if (msg.what == 2) {
            // For code 2, msg.obj must hold an AMapLocation, or this cast throws.
            final AMapLocation location = (AMapLocation) msg.obj;
            // Centres the camera on the location at zoom 16 with no tilt or bearing.
            activity.moveCameraTo(CameraUpdateFactory
                            .newCameraPosition(new CameraPosition(new LatLng(location
                                    .getLatitude(), location.getLongitude()), 16, 0, 0)),
                    activity, true);
        } else if (msg.what == 3) {
            activity.searchAdapter.setData(activity.mapDataList);
            // The first results attach the adapter, hide the search spinner and show the list;
            // later ones only refresh it.
            if (activity.searchDataListView.getAdapter() == null) {
                activity.searchDataListView.setAdapter(activity.searchAdapter);
                activity.searchProgressBar.setVisibility(View.GONE);
                activity.searchDataListView.setVisibility(View.VISIBLE);
            } else {
                activity.searchAdapter.notifyDataSetChanged();
            }
            // The keyboard of the search box is hidden once results are on screen.
            InputMethodManager inputMethodManager = (InputMethodManager) activity
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(
                    activity.searchEditText.getWindowToken(), 0);
        }
    }
}
