// Stand-in for the AMap SDK: the POI search, answered from PlaceList on the main thread.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * A place matches when its name or address holds the keyword (an empty keyword matches all), when
 * it lies in the query's city (a city that no place lies in does not narrow the search) and, with a
 * bound, when it lies within the bound's radius. Results come a page at a time (pages count from 0)
 * with result code 0.
 */
public class PoiSearch {

	private static final double EARTH_RADIUS_METERS = 6371000;

	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Query query;
	private SearchBound bound;
	private OnPoiSearchListener listener;

	public PoiSearch(Context context, Query query) {
		this.query = query;
	}

	public void setBound(SearchBound bound) {
		this.bound = bound;
	}

	public void setOnPoiSearchListener(OnPoiSearchListener listener) {
		this.listener = listener;
	}

	public void searchPOIAsyn() {
		final OnPoiSearchListener target = listener;
		final PoiResult result = search();
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (target != null) {
					target.onPoiSearched(result, 0);
				}
			}
		});
	}

	private PoiResult search() {
		String keyword = query.keyword == null ? "" : query.keyword;
		String city = knownCity(query.city);
		List<PlaceList.Place> hits = new ArrayList<PlaceList.Place>();
		for (PlaceList.Place place : PlaceList.PLACES) {
			if (keyword.length() > 0 && !place.name.contains(keyword) && !place.address.contains(keyword)) {
				continue;
			}
			if (city != null && !city.equals(place.city)) {
				continue;
			}
			if (bound != null && distance(bound.center, place) > bound.radiusMeters) {
				continue;
			}
			hits.add(place);
		}
		if (bound != null && bound.distanceSort) {
			final LatLonPoint center = bound.center;
			Collections.sort(hits, new Comparator<PlaceList.Place>() {
				@Override
				public int compare(PlaceList.Place a, PlaceList.Place b) {
					return Double.compare(distance(center, a), distance(center, b));
				}
			});
		}
		int pageSize = Math.max(query.pageSize, 1);
		int pageCount = (hits.size() + pageSize - 1) / pageSize;
		ArrayList<PoiItem> pois = new ArrayList<PoiItem>();
		int end = Math.min((query.pageNum + 1) * pageSize, hits.size());
		for (int i = Math.max(query.pageNum, 0) * pageSize; i < end; i++) {
			PlaceList.Place place = hits.get(i);
			pois.add(new PoiItem(new LatLonPoint(place.latitude, place.longitude), place.address, place.province,
					place.district));
		}
		return new PoiResult(pois, pageCount);
	}

	/** The list's name of the city the query names ("上海" or "上海市"), or null when none. */
	private static String knownCity(String city) {
		if (city == null || city.length() == 0) {
			return null;
		}
		for (PlaceList.Place place : PlaceList.PLACES) {
			if (place.city.equals(city) || place.city.equals(city + "市")) {
				return place.city;
			}
		}
		return null;
	}

	/** Great-circle (haversine) distance in meters. */
	private static double distance(LatLonPoint point, PlaceList.Place place) {
		double lat1 = Math.toRadians(point.getLatitude());
		double lat2 = Math.toRadians(place.latitude);
		double dLat = lat2 - lat1;
		double dLng = Math.toRadians(place.longitude - point.getLongitude());
		double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
				+ Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
		return 2 * EARTH_RADIUS_METERS * Math.asin(Math.min(1, Math.sqrt(h)));
	}

	public interface OnPoiSearchListener {

		void onPoiSearched(PoiResult result, int rCode);

		void onPoiItemDetailSearched(PoiItemDetail detail, int rCode);
	}

	public static class Query {

		private final String keyword;
		private final String type;
		private final String city;
		private int pageSize = 20;
		private int pageNum;

		public Query(String keyword, String type, String city) {
			this.keyword = keyword;
			this.type = type;
			this.city = city;
		}

		public void setPageSize(int pageSize) {
			this.pageSize = pageSize;
		}

		public void setPageNum(int pageNum) {
			this.pageNum = pageNum;
		}
	}

	public static class SearchBound {

		private final LatLonPoint center;
		private final int radiusMeters;
		private final boolean distanceSort;

		public SearchBound(LatLonPoint center, int radiusMeters, boolean distanceSort) {
			this.center = center;
			this.radiusMeters = radiusMeters;
			this.distanceSort = distanceSort;
		}
	}
}
