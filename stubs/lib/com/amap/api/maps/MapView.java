// Stand-in for the AMap SDK: the map view, a plain view drawing the tile grid, the markers and the my-location point.
package com.amap.api.maps;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.location.Location;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * Draws a plain background, a grid of 256-pixel tiles, the markers, the my-location point and a
 * camera caption, with no real map tiles. A one-finger drag pans the camera, but there is no pinch
 * or double-tap zoom as in the real SDK. The lifecycle calls only restore the camera or start and
 * stop location.
 */
public class MapView extends FrameLayout {

	private static final String KEY_LATITUDE = "amap.camera.latitude";
	private static final String KEY_LONGITUDE = "amap.camera.longitude";
	private static final String KEY_ZOOM = "amap.camera.zoom";

	private AMap map;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final float density;
	private float lastX, lastY;

	public MapView(Context context) {
		super(context);
		density = context.getResources().getDisplayMetrics().density;
		init();
	}

	public MapView(Context context, AttributeSet attrs) {
		super(context, attrs);
		density = context.getResources().getDisplayMetrics().density;
		init();
	}

	private void init() {
		setWillNotDraw(false);
		setBackgroundColor(Color.rgb(0xF2, 0xEF, 0xE9));
	}

	public AMap getMap() {
		if (map == null) {
			map = new AMap(this);
		}
		return map;
	}

	/** Puts back the camera saved by onSaveInstanceState. */
	public void onCreate(Bundle savedInstanceState) {
		if (savedInstanceState != null && savedInstanceState.containsKey(KEY_ZOOM)) {
			getMap().setCamera(new CameraPosition(new LatLng(savedInstanceState.getDouble(KEY_LATITUDE),
					savedInstanceState.getDouble(KEY_LONGITUDE)), savedInstanceState.getFloat(KEY_ZOOM), 0, 0));
		}
	}

	public void onResume() {
		getMap().startLocation();
	}

	public void onPause() {
		getMap().stopLocation();
	}

	public void onSaveInstanceState(Bundle outState) {
		CameraPosition camera = getMap().camera;
		outState.putDouble(KEY_LATITUDE, camera.target.latitude);
		outState.putDouble(KEY_LONGITUDE, camera.target.longitude);
		outState.putFloat(KEY_ZOOM, camera.zoom);
	}

	public void onDestroy() {
		getMap().destroy();
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		getMap().onLaidOut();
	}

	/** A drag pans the camera; then every touch is reported to the map's touch listener. */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		AMap m = getMap();
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				lastX = event.getX();
				lastY = event.getY();
				break;
			case MotionEvent.ACTION_MOVE:
			case MotionEvent.ACTION_UP:
				float dx = event.getX() - lastX;
				float dy = event.getY() - lastY;
				if (dx != 0 || dy != 0) {
					LatLng target = m.getProjection().fromScreen(getWidth() / 2.0 - dx, getHeight() / 2.0 - dy);
					CameraPosition camera = m.camera;
					m.setCamera(new CameraPosition(target, camera.zoom, camera.tilt, camera.bearing));
				}
				lastX = event.getX();
				lastY = event.getY();
				break;
			default:
				break;
		}
		m.onTouch(event);
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		AMap m = getMap();
		Projection projection = m.getProjection();
		int width = getWidth();
		int height = getHeight();

		// tile grid, so that panning and zooming show
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(1);
		paint.setColor(Color.rgb(0xDD, 0xD8, 0xCE));
		int tile = Projection.TILE_SIZE;
		for (double x = mod(width / 2.0 - projection.getCenterX(), tile); x < width; x += tile) {
			canvas.drawLine((float) x, 0, (float) x, height, paint);
		}
		for (double y = mod(height / 2.0 - projection.getCenterY(), tile); y < height; y += tile) {
			canvas.drawLine(0, (float) y, width, (float) y, paint);
		}

		// my-location point
		Location location = m.myLocation;
		if (m.myLocationEnabled && location != null) {
			Point p = projection.toScreenLocation(new LatLng(location.getLatitude(), location.getLongitude()));
			Bitmap icon = m.myLocationStyle == null ? null : bitmapOf(m.myLocationStyle.getMyLocationIcon());
			if (icon != null) {
				canvas.drawBitmap(icon, p.x - icon.getWidth() / 2f, p.y - icon.getHeight() / 2f, null);
			} else {
				paint.setStyle(Paint.Style.FILL);
				paint.setColor(Color.rgb(0x1E, 0x88, 0xE5));
				canvas.drawCircle(p.x, p.y, 6 * density, paint);
			}
		}

		// markers, lowest z-index first
		List<Marker> markers = new ArrayList<Marker>(m.markers);
		Collections.sort(markers, new Comparator<Marker>() {
			@Override
			public int compare(Marker a, Marker b) {
				return Float.compare(a.getZIndex(), b.getZIndex());
			}
		});
		for (Marker marker : markers) {
			LatLng position = marker.getPosition();
			if (position == null) {
				continue;
			}
			Point p = projection.toScreenLocation(position);
			Bitmap icon = bitmapOf(marker.getOptions().getIcon());
			if (icon != null) {
				canvas.drawBitmap(icon, p.x - icon.getWidth() / 2f, p.y - icon.getHeight(), null);
			} else {
				paint.setStyle(Paint.Style.FILL);
				paint.setColor(Color.rgb(0xE5, 0x39, 0x35));
				canvas.drawCircle(p.x, p.y, 5 * density, paint);
			}
		}

		// camera caption
		CameraPosition camera = m.camera;
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(Color.DKGRAY);
		paint.setTextSize(11 * density);
		// The coordinate and zoom caption is drawn only by this view; the real SDK map shows no
		// such text.
		canvas.drawText(String.format(Locale.US, "%.5f, %.5f  z%.1f", camera.target.latitude,
				camera.target.longitude, camera.zoom), 6 * density, height - 6 * density, paint);
	}

	private Bitmap bitmapOf(BitmapDescriptor descriptor) {
		return descriptor == null ? null : descriptor.getBitmap(getContext());
	}

	private static double mod(double value, double divisor) {
		double r = value % divisor;
		return r < 0 ? r + divisor : r;
	}
}
