/*
 * Applies a tapped search result: closes the search input, centres the map on the place, and
 * rebuilds the main place list with that result first and selected, followed by the other search
 * results.
 */
package com.dranonia.im.ui.activity;

import android.os.Build;
import android.view.View;
import android.widget.AdapterView;

import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.dranonia.im.ui.entity.MapDataEntity;

class MapItemSelectListener implements AdapterView.OnItemClickListener
{
	final PositionShareActivity activity;

	MapItemSelectListener(PositionShareActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View arg1, int paramInt, long arg3)
	{
		activity.hideSearchInput();
		MapDataEntity mapData = (MapDataEntity) activity.searchAdapter.getDataList().get(paramInt);

		activity.selectedEntity = mapData;

		CameraUpdate cu = CameraUpdateFactory.newCameraPosition(new CameraPosition(new LatLng(
				mapData.latitude, mapData.longitude), 16, 0, 0));

		activity.moveCameraTo(cu, activity, true);

		activity.isKeywordSearch = false;

		activity.mapDataAdapter.clearData();

		mapData.selected = true;

		activity.mapDataAdapter.addData(mapData);

		// The chosen row is removed from the search list before the rest are copied, so it appears
		// only once.
		activity.searchAdapter.removeData(paramInt);

		activity.mapDataAdapter.addAllData(activity.searchAdapter.getDataList());

		activity.mapDataAdapter.notifyDataSetChanged();

		// The search list is cleared only after its rows have been added to mapDataAdapter.
		activity.searchAdapter.clearData();

		// smoothScrollToPosition needs API level 8; older devices jump straight to the top row.
		if (Build.VERSION.SDK_INT >= 8)
		{
			activity.mapDataListView.smoothScrollToPosition(0);
		}
		else
		{
			activity.mapDataListView.setSelection(0);
		}
	}
}
