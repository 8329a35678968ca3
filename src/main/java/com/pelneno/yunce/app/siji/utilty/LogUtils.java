/*
 * Debug and warning logging wrappers; a null message is logged as the text "null".
 */
package com.pelneno.yunce.app.siji.utilty;

import android.util.Log;

public class LogUtils {

  public static void LOGD(String tag, String msg) {
    Log.d(tag, String.valueOf(msg));
  }

  public static void LOGW(String tag, String msg) {
    Log.w(tag, String.valueOf(msg));
  }
}
