// Stand-in for the AMap SDK: one page of a POI search.
package com.amap.api.services.poisearch;

import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;

public class PoiResult {

	private final ArrayList<PoiItem> pois;
	private final int pageCount;

	PoiResult(ArrayList<PoiItem> pois, int pageCount) {
		this.pois = pois;
		this.pageCount = pageCount;
	}

	/** The places of the page asked for. */
	public ArrayList<PoiItem> getPois() {
		return pois;
	}

	/** How many pages all the matching places fill. */
	public int getPageCount() {
		return pageCount;
	}
}
