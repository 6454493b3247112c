// Stand-in for the AMap SDK: the location device; the fix comes from the settings amap.latitude / amap.longitude.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

/**
 * A request gets one fix, posted to the main thread right after it is made. The fix is read from
 * the system properties amap.latitude and amap.longitude; they default to Tiananmen (39.9087,
 * 116.3975), a place in the POI search's place list.
 */
public class LocationManagerProxy {

	private static final String DEFAULT_LATITUDE = "39.9087";
	private static final String DEFAULT_LONGITUDE = "116.3975";

	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Map<AMapLocationListener, Runnable> pending = new HashMap<AMapLocationListener, Runnable>();

	private LocationManagerProxy() {
	}

	public static LocationManagerProxy getInstance(Context context) {
		return new LocationManagerProxy();
	}

	public void requestLocationData(String provider, long minTime, float minDistance,
			final AMapLocationListener listener) {
		removeUpdates(listener);
		final AMapLocation location = new AMapLocation(provider);
		location.setLatitude(Double.parseDouble(System.getProperty("amap.latitude", DEFAULT_LATITUDE)));
		location.setLongitude(Double.parseDouble(System.getProperty("amap.longitude", DEFAULT_LONGITUDE)));
		location.setTime(System.currentTimeMillis());
		Runnable delivery = new Runnable() {
			@Override
			public void run() {
				if (pending.get(listener) == this) {
					pending.remove(listener);
					listener.onLocationChanged(location);
				}
			}
		};
		pending.put(listener, delivery);
		handler.post(delivery);
	}

	public void removeUpdates(AMapLocationListener listener) {
		Runnable delivery = pending.remove(listener);
		if (delivery != null) {
			handler.removeCallbacks(delivery);
		}
	}

	public void destroy() {
		for (Runnable delivery : pending.values()) {
			handler.removeCallbacks(delivery);
		}
		pending.clear();
	}
}
