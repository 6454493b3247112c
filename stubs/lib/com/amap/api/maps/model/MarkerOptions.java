// Stand-in for the AMap SDK: what a new marker is made from.
package com.amap.api.maps.model;

public class MarkerOptions {

	private BitmapDescriptor icon;

	public MarkerOptions icon(BitmapDescriptor icon) {
		this.icon = icon;
		return this;
	}

	public BitmapDescriptor getIcon() {
		return icon;
	}
}
