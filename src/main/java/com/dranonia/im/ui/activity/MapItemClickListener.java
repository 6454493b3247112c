/*
 * Handles a tap in the map's place list: marks the tapped row, refreshes the list, moves the
 * camera to that place and records it as the activity's chosen place.
 */
package com.dranonia.im.ui.activity;

import android.view.View;
import android.widget.AdapterView;

import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.dranonia.im.ui.entity.MapDataEntity;

class MapItemClickListener implements AdapterView.OnItemClickListener
{
	final PositionShareActivity activity;

	MapItemClickListener(PositionShareActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3)
	{
		// pageOffset holds the selected row. Every row is cleared before pageOffset moves, so
		// only one row stays selected.
		for (Object item : activity.mapDataAdapter.getDataList())
		{
			MapDataEntity lastMapData = (MapDataEntity) item;

			lastMapData.selected = false;
		}

		activity.pageOffset = position;

		MapDataEntity currentMapData = (MapDataEntity) activity.mapDataAdapter.getDataList().get(activity.pageOffset);

		currentMapData.selected = true;

		activity.mapDataAdapter.notifyDataSetChanged();

		// CameraPosition takes target, zoom, tilt and bearing, so this centres on the place at
		// zoom 16 with no tilt or rotation.
		CameraUpdate cu = CameraUpdateFactory.newCameraPosition(new CameraPosition(new LatLng(
				currentMapData.latitude, currentMapData.longitude), 16, 0, 0));

		activity.moveCameraTo(cu, activity, true);

		// selectedEntity is the place the activity keeps as chosen after this tap.
		activity.selectedEntity = currentMapData;
	}
}
