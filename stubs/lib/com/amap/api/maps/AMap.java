// Stand-in for the AMap SDK: the map of a MapView; keeps the camera, the markers and the my-location layer.
package com.amap.api.maps;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;

import java.util.ArrayList;
import java.util.List;

public class AMap {

	static final float MIN_ZOOM = 3;
	static final float MAX_ZOOM = 20;

	private final MapView view;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final UiSettings uiSettings = new UiSettings();
	final List<Marker> markers = new ArrayList<Marker>();
	CameraPosition camera = new CameraPosition(new LatLng(39.9087, 116.3975), 10, 0, 0);

	private LocationSource locationSource;
	private LocationSource activeSource;
	boolean myLocationEnabled;
	private int myLocationType;
	MyLocationStyle myLocationStyle;
	Location myLocation;

	private boolean loaded;
	private OnMapLoadedListener mapLoadedListener;
	private OnMapTouchListener mapTouchListener;

	/** The my-location layer: takes the fixes the location source reports. */
	private final LocationSource.OnLocationChangedListener myLocationListener = new LocationSource.OnLocationChangedListener() {
		@Override
		public void onLocationChanged(Location location) {
			myLocation = location;
			view.invalidate();
		}
	};

	AMap(MapView view) {
		this.view = view;
	}

	public UiSettings getUiSettings() {
		return uiSettings;
	}

	public Projection getProjection() {
		return new Projection(camera, view.getWidth(), view.getHeight());
	}

	public void setLocationSource(LocationSource source) {
		if (source == locationSource) {
			return;
		}
		stopLocation();
		locationSource = source;
		startLocation();
	}

	/** Turning it on activates the location source; turning it off deactivates it. */
	public void setMyLocationEnabled(boolean enabled) {
		myLocationEnabled = enabled;
		if (enabled) {
			startLocation();
		} else {
			stopLocation();
			myLocation = null;
		}
		view.invalidate();
	}

	public void setMyLocationType(int type) {
		this.myLocationType = type;
	}

	public void setMyLocationStyle(MyLocationStyle style) {
		this.myLocationStyle = style;
		view.invalidate();
	}

	public void setOnMapLoadedListener(OnMapLoadedListener listener) {
		this.mapLoadedListener = listener;
	}

	public void setOnMapTouchListener(OnMapTouchListener listener) {
		this.mapTouchListener = listener;
	}

	public Marker addMarker(MarkerOptions options) {
		Marker marker = new Marker(this, view, options);
		markers.add(marker);
		view.invalidate();
		return marker;
	}

	public void moveCamera(CameraUpdate update) {
		setCamera(update.applyTo(camera));
	}

	/**
	 * The camera takes its new place at once; the callback hears onFinish when the duration is
	 * over.
	 */
	public void animateCamera(CameraUpdate update, long durationMs, final CancelableCallback callback) {
		setCamera(update.applyTo(camera));
		if (callback != null) {
			handler.postDelayed(new Runnable() {
				@Override
				public void run() {
					callback.onFinish();
				}
			}, Math.max(durationMs, 0));
		}
	}

	/**
	 * Hands back (on the main thread) a bitmap of the map view as it is drawn now, or null before
	 * the view has a size.
	 */
	public void getMapScreenShot(final OnMapScreenShotListener listener) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				Bitmap bitmap = null;
				if (view.getWidth() > 0 && view.getHeight() > 0) {
					bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
					view.draw(new Canvas(bitmap));
				}
				listener.onMapScreenShot(bitmap);
			}
		});
	}

	void setCamera(CameraPosition position) {
		float zoom = Math.min(Math.max(position.zoom, MIN_ZOOM), MAX_ZOOM);
		double latitude = Math.min(Math.max(position.target.latitude, -85), 85);
		camera = new CameraPosition(new LatLng(latitude, position.target.longitude), zoom, position.tilt,
				position.bearing);
		view.invalidate();
	}

	/** Called by the view on each layout: the first one with a size means the map is loaded. */
	void onLaidOut() {
		if (loaded || view.getWidth() <= 0 || view.getHeight() <= 0) {
			return;
		}
		loaded = true;
		handler.post(new Runnable() {
			@Override
			public void run() {
				if (mapLoadedListener != null) {
					mapLoadedListener.onMapLoaded();
				}
			}
		});
	}

	void onTouch(MotionEvent event) {
		if (mapTouchListener != null) {
			mapTouchListener.onTouch(event);
		}
	}

	/** Activates the location source when my-location is on and it is not active yet. */
	void startLocation() {
		if (myLocationEnabled && locationSource != null && activeSource == null) {
			activeSource = locationSource;
			activeSource.activate(myLocationListener);
		}
	}

	void stopLocation() {
		if (activeSource != null) {
			LocationSource source = activeSource;
			activeSource = null;
			source.deactivate();
		}
	}

	void destroy() {
		stopLocation();
		markers.clear();
		mapLoadedListener = null;
		mapTouchListener = null;
	}

	public interface CancelableCallback {

		void onFinish();

		void onCancel();
	}

	public interface OnMapLoadedListener {

		void onMapLoaded();
	}

	public interface OnMapTouchListener {

		void onTouch(MotionEvent event);
	}

	public interface OnMapScreenShotListener {

		void onMapScreenShot(Bitmap bitmap);
	}
}
