// Stand-in for the Baidu Location SDK (served by no registry): the device location service. After
// start(), start() itself and requestLocation() ask for one fix (a request made while one is pending
// joins it); the fix is delivered to every registered listener on the main thread. The position comes
// from the system property "stub.location" = "lat,lng[,province,city,district,address]"; without it
// the device stands at DEFAULT_LOCATION. A value that does not parse gives a failed fix (TypeServerError).
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {

	public static final String LOCATION_PROPERTY = "stub.location";
	public static final String DEFAULT_LOCATION = "39.9087,116.3975,北京市,北京市,东城区,北京市东城区东长安街";

	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private LocationClientOption option = new LocationClientOption();
	private boolean started;
	private boolean pending;

	public LocationClient(Context context) {
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public void start() {
		if (!started) {
			started = true;
			request();
		}
	}

	/** @return 0 when a fix is on its way, 1 when the client is not started */
	public int requestLocation() {
		if (!started) {
			return 1;
		}
		request();
		return 0;
	}

	public boolean isStarted() {
		return started;
	}

	public void stop() {
		started = false;
	}

	private void request() {
		if (pending) {
			return;
		}
		pending = true;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				pending = false;
				if (!started) {
					return;
				}
				BDLocation location = locate();
				for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
					listener.onReceiveLocation(location);
				}
			}
		});
	}

	private BDLocation locate() {
		String[] parts = System.getProperty(LOCATION_PROPERTY, DEFAULT_LOCATION).split(",", 6);
		double latitude;
		double longitude;
		try {
			latitude = Double.parseDouble(parts[0].trim());
			longitude = Double.parseDouble(parts[1].trim());
		} catch (RuntimeException e) {
			return new BDLocation(BDLocation.TypeServerError, Double.MIN_VALUE, Double.MIN_VALUE, null, null, null, null);
		}
		boolean gps = option.openGps && option.locationMode != LocationClientOption.LocationMode.Battery_Saving;
		int type = gps ? BDLocation.TypeGpsLocation : BDLocation.TypeNetWorkLocation;
		if (!option.isNeedAddress) {
			return new BDLocation(type, latitude, longitude, null, null, null, null);
		}
		return new BDLocation(type, latitude, longitude, part(parts, 2), part(parts, 3), part(parts, 4), part(parts, 5));
	}

	private static String part(String[] parts, int index) {
		if (index >= parts.length || parts[index].trim().length() == 0) {
			return null;
		}
		return parts[index].trim();
	}
}
