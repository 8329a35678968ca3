package com.pelneno.yunce.app.siji.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.pelneno.yunce.app.siji.service.ChangeLocationItervalService;

public class ChangeLocationItervalReciver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		Intent serviceIntent = new Intent(context, ChangeLocationItervalService.class);
		context.startService(serviceIntent);
	}
}
