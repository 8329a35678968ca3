package com.pelneno.yunce.app.siji.utilty;

import android.text.TextUtils;

public class JsonUtils {

  /** True when the value holds text (DBHelper filters by it only then). */
  public static boolean checkStringIsNull(String value) {
    return !TextUtils.isEmpty(value) && !"null".equals(value);
  }
}
