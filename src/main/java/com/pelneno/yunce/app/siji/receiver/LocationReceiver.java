package com.pelneno.yunce.app.siji.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.pelneno.yunce.app.siji.util.AsyncHandler;
import com.pelneno.yunce.app.siji.util.LocationAlarmManger;

public class LocationReceiver extends BroadcastReceiver{

	@Override
	public void onReceive(final Context context, Intent intent) {
		AsyncHandler.post(new Runnable() {
			public void run() {
				LocationAlarmManger.startLocationAndAlarm(context);
			}
		});
	}

}
