/*
 * Keeps the last location time and the location interval, both in milliseconds, in the app's
 * shared preferences.
 */
package com.pelneno.yunce.app.siji.util;

import android.content.SharedPreferences;

import com.pelneno.yunce.app.siji.AppContext;

public class LocationTimeUtil {
    /**
     * 3 × 60 × 60 × 1000 = 10,800,000 ms, or three hours; used when no interval is stored or a
     * non-positive one is given.
     */
    private static final long DEFAULT_LOCATION_TIME_INTERVAL = 3 * 60 * 60 * 1000;

	/**
	 * Returns 0 when nothing has been stored yet, which makes recoverLocationAndAlarm restart at
	 * once.
	 */
	public static long getLastLocationTime() {
		return AppContext.getInstance().sharedPreference
	              .getLong("last_location_time", 0);
	}

	public static void setLastLocationTime(long locationTime) {
		SharedPreferences.Editor editor = AppContext.getInstance().sharedPreference
			      .edit();
	    editor.putLong("last_location_time", locationTime);
	    // commit writes synchronously before it returns.
	    editor.commit();
	}

    public static long getLocationIntervalTime() {
        return AppContext.getInstance().sharedPreference
                .getLong("location_time_interval", DEFAULT_LOCATION_TIME_INTERVAL);
    }

    public static void setLocationIntervalTime(long intervalTime) {
        SharedPreferences.Editor editor = AppContext.getInstance().sharedPreference
                .edit();
        if (intervalTime <= 0) {
            intervalTime = DEFAULT_LOCATION_TIME_INTERVAL;
        }
        editor.putLong("location_time_interval", intervalTime);
        editor.commit();
    }
}
