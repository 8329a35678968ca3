package com.pelneno.yunce.app.siji.utilty;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Saved settings. The last argument of each call names the preferences file; null means the app's
 * default file, which the older code reads as AppContext.sharedPreference.
 */
public class PreferencesUtil {

  private static SharedPreferences prefs(Context context, String fileName) {
    if (fileName == null) {
      return PreferenceManager.getDefaultSharedPreferences(context);
    }
    return context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
  }

  public static String getString(Context context, String key, String fileName) {
    return prefs(context, fileName).getString(key, null);
  }

  public static void setString(Context context, String key, String value, String fileName) {
    prefs(context, fileName).edit().putString(key, value).commit();
  }

  public static long getLong(Context context, String key, String fileName) {
    return prefs(context, fileName).getLong(key, 0L);
  }

  public static void setLong(Context context, String key, long value, String fileName) {
    prefs(context, fileName).edit().putLong(key, value).commit();
  }

  /** Removes one saved value from the default file. */
  public static void clearSP(Context context, String key) {
    prefs(context, null).edit().remove(key).commit();
  }
}
