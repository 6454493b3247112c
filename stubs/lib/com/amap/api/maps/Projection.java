// Stand-in for the AMap SDK: converts between coordinates and map-view pixels (web Mercator, 256 px tiles).
package com.amap.api.maps;

import android.graphics.Point;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

/**
 * Converts between coordinates and view pixels with web Mercator around the camera target, using
 * only target and zoom. Tilt and bearing are ignored, unlike the real SDK's projection of a
 * rotated or tilted map.
 */
public class Projection {

	static final int TILE_SIZE = 256;

	private final double worldSize;
	private final double centerX;
	private final double centerY;
	private final int width;
	private final int height;

	Projection(CameraPosition camera, int width, int height) {
		this.worldSize = TILE_SIZE * Math.pow(2, camera.zoom);
		this.centerX = worldX(camera.target.longitude);
		this.centerY = worldY(camera.target.latitude);
		this.width = width;
		this.height = height;
	}

	public Point toScreenLocation(LatLng latLng) {
		double x = width / 2.0 + worldX(latLng.longitude) - centerX;
		double y = height / 2.0 + worldY(latLng.latitude) - centerY;
		return new Point((int) Math.round(x), (int) Math.round(y));
	}

	public LatLng fromScreenLocation(Point point) {
		return fromScreen(point.x, point.y);
	}

	LatLng fromScreen(double x, double y) {
		double wx = centerX + x - width / 2.0;
		double wy = centerY + y - height / 2.0;
		double longitude = wx / worldSize * 360 - 180;
		double n = Math.PI * (1 - 2 * wy / worldSize);
		double latitude = Math.toDegrees(Math.atan(Math.sinh(n)));
		return new LatLng(latitude, longitude);
	}

	/** The camera target in world pixels, for drawing the tile grid. */
	double getCenterX() {
		return centerX;
	}

	double getCenterY() {
		return centerY;
	}

	private double worldX(double longitude) {
		return (longitude + 180) / 360 * worldSize;
	}

	private double worldY(double latitude) {
		double sin = Math.sin(Math.toRadians(latitude));
		sin = Math.min(Math.max(sin, -0.9999), 0.9999);
		return (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * worldSize;
	}
}
