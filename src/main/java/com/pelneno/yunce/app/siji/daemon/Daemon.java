package com.pelneno.yunce.app.siji.daemon;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

/** Keeps a service running: the system starts it again every interval, should it have been stopped or killed. */
public class Daemon {

	public static void run(Context context, Class<?> serviceClass, int intervalSeconds) {
		long interval = intervalSeconds * 1000L;
		PendingIntent restart = PendingIntent.getService(context, 0, new Intent(context, serviceClass),
				PendingIntent.FLAG_UPDATE_CURRENT);
		AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		alarmManager.setRepeating(AlarmManager.ELAPSED_REALTIME_WAKEUP, SystemClock.elapsedRealtime() + interval,
				interval, restart);
	}
}
