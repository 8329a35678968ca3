/*
 * Callback pair for the outcome of a permission request; the names of refused permissions are
 * passed to onDenied.
 */
package com.pelneno.yunce.app.siji.listener;

import java.util.List;

public interface PermissionListener {

  void onGranted();

  void onDenied(List<String> deniedPermission);
}
