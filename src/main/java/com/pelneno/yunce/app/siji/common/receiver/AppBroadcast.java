package com.pelneno.yunce.app.siji.common.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.pelneno.yunce.app.siji.service.AppService;

/**
 * Registered by AppService for USER_PRESENT: when the user unlocks the phone, AppService is started
 * again, as its onDestroy does, so it keeps running. Each start registers a new AppBroadcast, so this
 * one steps down first.
 */
public class AppBroadcast extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_USER_PRESENT.equals(intent.getAction())) {
            context.unregisterReceiver(this);
            context.startService(new Intent(context, AppService.class));
        }
    }
}
