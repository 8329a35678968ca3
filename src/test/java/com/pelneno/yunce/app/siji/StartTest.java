/*
 * Tests where the splash screen leads, against a server reset before each test. With nothing saved
 * it goes to Login. A saved account and password digest that the server accepts leads Home and
 * stores a user id. A wrong digest leads to Login. Further tests cover a newer version on the
 * server, which is offered, downloaded and passed to the installer, and a missing network, which
 * shows a dialog during setup.
 */
package com.pelneno.yunce.app.siji;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.TextView;

import com.pelneno.yunce.app.siji.activity.HomeActivity;
import com.pelneno.yunce.app.siji.activity.LoginActivity;
import com.pelneno.yunce.app.siji.activity.SpalshActivity;
import com.pelneno.yunce.app.siji.utilty.MD5;
import com.pelneno.yunce.app.siji.utilty.PreferencesUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The splash screen checks the version, then logs in again with a saved account or shows Login. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

  private final Application app = RuntimeEnvironment.getApplication();

  @Before
  public void server() {
    Driver.freshServer();
  }

  @Test
  public void freshInstallLandsOnLogin() {
    Robolectric.buildActivity(SpalshActivity.class).setup();
    Driver.next(LoginActivity.class);
  }

  @Test
  public void savedAccountLogsInAgainAndGoesHome() {
    Driver.register("13800000001", "abc123");
    // The splash screen finds the account under USER_ACCOUNT and the password as the
    // MD5.digest2Str digest of "account:password", so these two entries stand for a saved login.
    PreferencesUtil.setString(app, "USER_ACCOUNT", "13800000001", null);
    PreferencesUtil.setString(app, "PASSWORD", MD5.digest2Str("13800000001:abc123"), null);
    Robolectric.buildActivity(SpalshActivity.class).setup();
    Driver.next(HomeActivity.class);
    // A successful login stores USER_ID; the test expects 32 characters.
    assertEquals(32, PreferencesUtil.getString(app, "USER_ID", null).length());
  }

  @Test
  public void wrongSavedPasswordGoesToLogin() {
    Driver.register("13800000001", "abc123");
    PreferencesUtil.setString(app, "USER_ACCOUNT", "13800000001", null);
    // Same account, but the digest is of abc999, so the server refuses it and the splash screen
    // goes to Login.
    PreferencesUtil.setString(app, "PASSWORD", MD5.digest2Str("13800000001:abc999"), null);
    Robolectric.buildActivity(SpalshActivity.class).setup();
    Driver.next(LoginActivity.class);
  }

  @Test
  public void newerVersionIsOfferedDownloadedAndInstalled() {
    // After this call, the update dialog below is expected to name V2.5.0.
    Driver.get("/stub/version?versionCode=2.5.0");
    // Storage write permission is granted before start, so the download can go ahead.
    shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    Robolectric.buildActivity(SpalshActivity.class).setup();
    Driver.until("the update dialog", () -> ShadowDialog.getLatestDialog() != null);
    Dialog dialog = ShadowDialog.getLatestDialog();
    assertEquals("发现新版本哦(V2.5.0)", ((TextView) dialog.findViewById(R.id.title)).getText().toString());
    dialog.findViewById(R.id.logh).performClick();
    Intent[] install = new Intent[1];
    // Each getNextStartedActivity call takes one started intent off the queue, so the condition
    // walks through the starts and keeps the first ACTION_VIEW; the one-slot array lets the lambda
    // store it.
    Driver.until("the apk to be installed", () -> {
      Intent i = shadowOf(app).getNextStartedActivity();
      if (i != null && Intent.ACTION_VIEW.equals(i.getAction())) {
        install[0] = i;
      }
      return install[0] != null;
    });
    assertEquals("application/vnd.android.package-archive", install[0].getType());
    // The downloaded file must exist with some bytes in it, not only be named by the install
    // intent.
    assertTrue(new java.io.File(install[0].getData().getPath()).length() > 0);
  }

  @Test
  public void noNetworkShowsTheNetworkDialog() {
    ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
    // With no active network set, the check at start finds no connection.
    shadowOf(cm).setActiveNetworkInfo(null);
    Robolectric.buildActivity(SpalshActivity.class).setup();
    // Taken right after setup with no waiting, so the network dialog is shown while the screen is
    // starting.
    Dialog dialog = ShadowDialog.getLatestDialog();
    assertTrue(dialog.isShowing());
    assertEquals("您还未连接网络呢?", ((TextView) dialog.findViewById(R.id.content)).getText().toString());
  }
}
