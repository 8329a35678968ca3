/*
 * Reports the current connection as one of three int codes through one shared instance, reading
 * the active network from the system connectivity service on every call.
 */
package com.pelneno.yunce.app.siji.utilty;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetTools {

  public static final int NETWORK_NONE = 0;
  public static final int NETWORK_WIFI = 1;
  public static final int NETWORK_MOBILE = 2;

  private static final NetTools instance = new NetTools();

  public static NetTools getInstance() {
    return instance;
  }

  /** 0 when there is no connection, else 1 on Wi-Fi and 2 on any other network. */
  public int getNetworkState(Context context) {
    ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
    // No active network, or one that exists but is not connected, both count as none.
    if (info == null || !info.isConnected()) {
      return NETWORK_NONE;
    }
    return info.getType() == ConnectivityManager.TYPE_WIFI ? NETWORK_WIFI : NETWORK_MOBILE;
  }
}
