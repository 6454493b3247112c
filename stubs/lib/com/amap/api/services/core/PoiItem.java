// Stand-in for the AMap SDK: one place found by the POI search.
package com.amap.api.services.core;

public class PoiItem {

	private final LatLonPoint latLonPoint;
	private final String snippet;
	private final String provinceName;
	private final String adName;

	/**
	 * @param snippet the street address
	 * @param adName the district
	 */
	public PoiItem(LatLonPoint latLonPoint, String snippet, String provinceName, String adName) {
		this.latLonPoint = latLonPoint;
		this.snippet = snippet;
		this.provinceName = provinceName;
		this.adName = adName;
	}

	public LatLonPoint getLatLonPoint() {
		return latLonPoint;
	}

	public String getSnippet() {
		return snippet;
	}

	public String getProvinceName() {
		return provinceName;
	}

	public String getAdName() {
		return adName;
	}
}
