/*
 * Static access point to EventBus.getDefault(), the shared default bus; the class cannot be
 * instantiated.
 */
package com.pelneno.yunce.app.siji.utilty;

import de.greenrobot.event.EventBus;

public final class BusProvider {
  private static final EventBus eventBus = new EventBus();

  public static EventBus getEventBusInstance() {
    return EventBus.getDefault();
  }

  private BusProvider() {
  }
}
