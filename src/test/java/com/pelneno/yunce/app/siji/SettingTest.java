/*
 * Tests the settings screen that Driver.settings opens for a driver who was registered and logged
 * in before each test. The home and settings fields hold those two screens for the tests. The
 * logout test confirms the dialog, expects Login to open and both screens to finish, then starts
 * the splash screen again. The new start must land on Login with the phone filled in and show no
 * toast. The other test checks the upgrade row's toast and the about page's title.
 */
package com.pelneno.yunce.app.siji;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.pelneno.yunce.app.siji.activity.AboutSijiActivity;
import com.pelneno.yunce.app.siji.activity.HomeActivity;
import com.pelneno.yunce.app.siji.activity.LoginActivity;
import com.pelneno.yunce.app.siji.activity.SettingActivity;
import com.pelneno.yunce.app.siji.activity.SpalshActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The settings reached from the Me tab: logout, the upgrade row and the about page. */
@RunWith(RobolectricTestRunner.class)
public class SettingTest {

  private static final String PHONE = "13500000016";
  private HomeActivity home;
  private SettingActivity settings;

  @Before
  public void signedIn() {
    Driver.freshServer();
    Driver.register(PHONE, "abc123");
    home = Driver.login(PHONE, "abc123");
    settings = Driver.settings(home);
  }

  @Test
  public void logoutForgetsThePasswordSoTheNextStartShowsLogin() {
    settings.findViewById(R.id.logout).performClick();
    // Logout asks first; the dialog's ok button has to be tapped before Login opens.
    ShadowDialog.getLatestDialog().findViewById(R.id.ok).performClick();
    Driver.next(LoginActivity.class);
    assertTrue(settings.isFinishing() && home.isFinishing());
    // The toast count is taken before the restart and must be unchanged after it, so the restart
    // reached Login without any toast.
    int toasts = ShadowToast.shownToastCount();
    Robolectric.buildActivity(SpalshActivity.class).setup();
    LoginActivity login = Driver.next(LoginActivity.class);
    // The account stays saved after logout, so Login shows the phone filled in.
    assertEquals(PHONE, ((TextView) login.findViewById(R.id.input_phone)).getText().toString());
    assertEquals(toasts, ShadowToast.shownToastCount());
  }

  @Test
  public void upgradeRowSaysThereIsNoNewerVersionAndAboutOpens() {
    settings.findViewById(R.id.upgrad).performClick();
    assertEquals("没有可升级的版本", ShadowToast.getTextOfLatestToast());
    settings.findViewById(R.id.about_us).performClick();
    AboutSijiActivity about = Driver.next(AboutSijiActivity.class);
    assertEquals("关于我们", ((TextView) about.findViewById(R.id.name_title)).getText().toString());
  }
}
