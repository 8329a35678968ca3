package com.pelneno.yunce.app.siji;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.pelneno.yunce.app.siji.common.bean.PersonDetailBean;
import com.pelneno.yunce.app.siji.common.receiver.AppBroadcast;
import com.pelneno.yunce.app.siji.service.AppService;
import com.pelneno.yunce.app.siji.utilty.PreferencesUtil;
import com.pelneno.yunce.app.siji.utilty.RequestData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Job 18: AppService, started by Home, caches the driver's car type and length and registers its receivers. */
@RunWith(RobolectricTestRunner.class)
public class AppServiceTest {

  private static final String PHONE = "13900000018";
  private final Application app = RuntimeEnvironment.getApplication();

  @Before
  public void server() {
    Driver.freshServer();
    Driver.register(PHONE, "abc123");
  }

  @Test
  public void homeStartsTheServiceWhichCachesTheCarAndListensForUnlock() {
    Driver.login(PHONE, "abc123");
    PersonDetailBean.BaseInfo info = new PersonDetailBean.BaseInfo();
    info.name = "张三";
    info.carType = "2";
    info.carLength = "7.6";
    boolean[] saved = new boolean[1];
    RequestData.getInstance().updateperson(app, info, (code, text, bean) -> saved[0] = bean != null);
    Driver.until("the profile to be saved", () -> saved[0]);

    Intent started = shadowOf(app).getNextStartedService();
    assertEquals(AppService.class.getName(), started.getComponent().getClassName());
    Robolectric.buildService(AppService.class, started).create().startCommand(0, 1);
    Driver.until("the cached car", () -> "低栏货车".equals(PreferencesUtil.getString(app, "CAR_TYPE_NAME", null))
        && "7.6".equals(PreferencesUtil.getString(app, "CAR_LONG_NAME", null)));
    assertTrue(shadowOf(app).getReceiversForIntent(new Intent(Intent.ACTION_USER_PRESENT)).stream()
        .anyMatch(r -> r instanceof AppBroadcast));
  }
}
