/*
 * Checks under Robolectric that, after sign-in and saving a profile, the next started service is
 * AppService, which caches the car type name and length in preferences, and that an unlock starts
 * it again without a second AppBroadcast for ACTION_USER_PRESENT.
 */
package com.pelneno.yunce.app.siji;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.pelneno.yunce.app.siji.common.receiver.AppBroadcast;
import com.pelneno.yunce.app.siji.service.AppService;
import com.pelneno.yunce.app.siji.utilty.PreferencesUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;

/** AppService, started by Home, caches the driver's car type and length and registers its receivers; an unlock starts it again and leaves one unlock receiver. */
@RunWith(RobolectricTestRunner.class)
public class AppServiceTest {

  private static final String PHONE = "13900000018";
  private final Application app = RuntimeEnvironment.getApplication();

  @Before
  public void server() {
    // Each test starts from a fresh stub server with this phone registered, so login has an
    // account.
    Driver.freshServer();
    Driver.register(PHONE, "abc123");
  }

  @Test
  public void homeStartsTheServiceWhichCachesTheCarAndListensForUnlock() {
    Driver.login(PHONE, "abc123");
    Driver.saveProfile("2", "7.6");

    Intent started = shadowOf(app).getNextStartedService();
    assertEquals(AppService.class.getName(), started.getComponent().getClassName());
    // Robolectric only records started services, so the test builds one from the recorded intent
    // and drives onCreate and onStartCommand itself.
    ServiceController<AppService> service = Robolectric.buildService(AppService.class, started).create().startCommand(0, 1);
    Driver.until("the cached car", () -> "低栏货车".equals(PreferencesUtil.getString(app, "CAR_TYPE_NAME", null))
        && "7.6".equals(PreferencesUtil.getString(app, "CAR_LONG_NAME", null)));
    assertEquals(1, unlockReceivers());

    app.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(AppService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    // A second start command on the same service instance must not register another receiver.
    service.startCommand(0, 2);
    assertEquals(1, unlockReceivers());
  }

  /**
   * Counts only AppBroadcast instances among the receivers matching ACTION_USER_PRESENT, ignoring
   * any others for that action.
   */
  private long unlockReceivers() {
    return shadowOf(app).getReceiversForIntent(new Intent(Intent.ACTION_USER_PRESENT)).stream()
        .filter(r -> r instanceof AppBroadcast).count();
  }
}
