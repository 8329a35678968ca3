/*
 * Holds at most one partial wake lock for the whole process in a static field; both methods are
 * synchronized on the class, so an acquire and a release cannot interleave.
 */
package com.pelneno.yunce.app.siji.util;

import android.content.Context;
import android.os.PowerManager;

/** Keeps the CPU awake from the location alarm until the location service has reported. */
public class AlarmAlertWakeLock {

    private static PowerManager.WakeLock cpuWakeLock;

    public static synchronized void acquireCpuWakeLock(Context context) {
        // A second acquire before a release keeps the existing lock rather than taking another.
        if (cpuWakeLock != null) {
            return;
        }
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        cpuWakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "yunce:location");
        cpuWakeLock.acquire();
    }

    public static synchronized void releaseCpuLock() {
        if (cpuWakeLock != null) {
            cpuWakeLock.release();
            cpuWakeLock = null;
        }
    }
}
