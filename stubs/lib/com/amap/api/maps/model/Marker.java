// Stand-in for the AMap SDK: a marker on the map, fixed to a coordinate or pinned to a screen pixel.
package com.amap.api.maps.model;

import android.graphics.Point;
import android.view.View;

import com.amap.api.maps.AMap;

public class Marker {

	private final AMap map;
	private final View mapView;
	private final MarkerOptions options;
	private LatLng position;
	private Point pixel;
	private float zIndex;

	public Marker(AMap map, View mapView, MarkerOptions options) {
		this.map = map;
		this.mapView = mapView;
		this.options = options;
	}

	/**
	 * A marker pinned by pixels reports the coordinate under its pixel for the current camera.
	 */
	public LatLng getPosition() {
		if (pixel != null) {
			return map.getProjection().fromScreenLocation(pixel);
		}
		return position;
	}

	public void setPosition(LatLng position) {
		this.position = position;
		this.pixel = null;
		mapView.invalidate();
	}

	public void setPositionByPixels(int x, int y) {
		this.pixel = new Point(x, y);
		this.position = null;
		mapView.invalidate();
	}

	/**
	 * The markers made here carry no title or snippet, so their info window has nothing to show.
	 */
	public void showInfoWindow() {
	}

	public void setZIndex(float zIndex) {
		this.zIndex = zIndex;
		mapView.invalidate();
	}

	public float getZIndex() {
		return zIndex;
	}

	public MarkerOptions getOptions() {
		return options;
	}
}
