/*
 * Starts location work through LocationService.startAlarm and schedules a single wake-up broadcast
 * one location interval ahead. Both intervals are read from LocationTimeUtil.
 */
package com.pelneno.yunce.app.siji.util;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.pelneno.yunce.app.siji.service.LocationService;

/**
 * 启动定位服务和定位闹钟
 */
public class LocationAlarmManger {
    /**
     * 启动定位服务
     * @param mAppContext
     */
    public static void startLocationAndAlarm(Context mAppContext) {
        LocationService.startAlarm(mAppContext);
        setLocationAlarm(mAppContext);
    }

    /**
     * 如果距上次定位已超过定位间隔，
     * 则重新启动定位服务和闹钟
     * @param mAppContext
     */
    public static void recoverLocationAndAlarm(Context mAppContext) {
        long lastTime = LocationTimeUtil.getLastLocationTime();
        long intervalTime = LocationTimeUtil.getLocationIntervalTime();

        // With the default three-hour interval, a last fix at 09:00 triggers a restart from 12:00
        // onward; a stored last time of 0 always triggers one.
        if (lastTime + intervalTime <= System.currentTimeMillis()) {
            LocationService.startAlarm(mAppContext);
            setLocationAlarm(mAppContext);
        }
    }

    /**
     * 闹钟,异步消息，定时发送定位广播
     * @param mAppContext
     */
    private static void setLocationAlarm(Context mAppContext) {
        Intent intent = new Intent("yunce.action.siji.location.timer");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR1) {
            intent.setFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES);
        }
        // Request code 0 with FLAG_UPDATE_CURRENT yields the same PendingIntent on every call, so
        // a new alarm replaces the earlier one instead of adding another.
        PendingIntent sender = PendingIntent.getBroadcast(mAppContext, 0,
                intent, PendingIntent.FLAG_UPDATE_CURRENT);

        AlarmManager mAlarmManager = (AlarmManager) mAppContext.getSystemService(Context.ALARM_SERVICE);
        long intervalTime = LocationTimeUtil.getLocationIntervalTime();
        long triggerAtTime = System.currentTimeMillis() + intervalTime;
        // The alarm fires once, and a following alarm exists only if this class is called again.
        if (isKitKatOrLater()) {
            mAlarmManager.setExact(AlarmManager.RTC_WAKEUP, triggerAtTime, sender);
        } else {
            mAlarmManager.set(AlarmManager.RTC_WAKEUP, triggerAtTime, sender);
        }
    }

    /**
     * 判断系统是不是4.4+
     * @return
     */
    private static boolean isKitKatOrLater() {
        // Above API 18, plain set may be delivered late, so setExact is used from that level on.
        return Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN_MR2;
    }
}
