/*
 * Tests the location alarm, LocationService and the push receivers against a test server that
 * Driver resets and seeds with one user. signIn saves an account and runs StartActivity, which
 * registers push and schedules the alarm. timer finds that alarm by its intent action, fireTimer
 * fires it and runs the service that was started, and reported polls until the local log is empty
 * and the server holds the expected count. A test can set the system property named by
 * LocationClient.LOCATION_PROPERTY to make a reading fail, and the @After method clears it.
 * results joins the codes the service broadcasts, in order.
 */
package com.pelneno.yunce.app.siji;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.baidu.location.LocationClient;
import com.igexin.sdk.PushManager;
import com.pelneno.yunce.app.siji.activity.StartActivity;
import com.pelneno.yunce.app.siji.activity.UploadCertificationActivity;
import com.pelneno.yunce.app.siji.service.LocationService;
import com.pelneno.yunce.app.siji.util.AsyncHandler;
import com.pelneno.yunce.app.siji.util.DatabaseUtil;
import com.pelneno.yunce.app.siji.util.SaveLocUtil;
import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

/**
 * The older version: the location alarm and the service reporting the stand-in's location to the
 * server; the push receivers binding the phone and acting on a locate request.
 */
@RunWith(RobolectricTestRunner.class)
public class LocationTest {

  private static final String USER = "driver01";
  private static final long HOUR = 60 * 60 * 1000L;
  private final Application app = RuntimeEnvironment.getApplication();
  /**
   * A shadow of the app's alarm manager; timer reads the current alarms from it on each call.
   */
  private final ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));

  @Before
  public void server() {
    Driver.freshServer();
    Driver.get("/stub/old/user?username=" + USER + "&password=secret1");
  }

  @After
  public void standInAtItsDefaultPlace() {
    // Clearing the property keeps a "no fix" value set by one test from reaching the others.
    System.clearProperty(LocationClient.LOCATION_PROPERTY);
  }

  /** A new user's saved account signs in through StartActivity, which registers push and starts the location alarm. */
  private static void signIn() {
    AppContext.getInstance().sharedPreference.edit().putString("username", USER).putString("password", "secret1")
        .putInt("is_show_preview_page", 1).commit();
    Robolectric.buildActivity(StartActivity.class).setup();
    // The new user's sign-in ends by starting the upload screen, which confirms it got through.
    Driver.started(UploadCertificationActivity.class);
  }

  /** The location alarm that is set, or null. */
  private ScheduledAlarm timer() {
    for (ScheduledAlarm a : alarms.getScheduledAlarms()) {
      // Some alarms carry no operation; only the one whose saved intent has the timer action
      // counts.
      if (a.operation != null && "yunce.action.siji.location.timer".equals(shadowOf(a.operation).getSavedIntent().getAction())) {
        return a;
      }
    }
    return null;
  }

  /** Fires the location alarm and runs the service it starts. */
  private void fireTimer() {
    alarms.fireAlarm(timer());
    // Firing only records the start of LocationService; Driver.run creates it and runs it.
    Driver.run(LocationService.class);
  }

  /** Waits until the server holds that many of the user's locations and the app has none left to send. */
  private void reported(int count) {
    Driver.until(count + " locations on the server", () -> {
      // Readings not yet sent stay in the local log table, so zero rows means everything went up.
      DatabaseUtil saved = new DatabaseUtil(app).open();
      Cursor rows = saved.fetchAllLocationLogs();
      int unsent = rows.getCount();
      rows.close();
      saved.close();
      // Splitting with limit -1 keeps every piece, so n latitude keys give n + 1 pieces; two
      // records give 3, minus 1 is 2.
      return unsent == 0 && Driver.get("/stub/old/locations?username=" + USER).split("\"latitude\"", -1).length - 1 == count;
    });
  }

  private String results() {
    return shadowOf(app).getBroadcastIntents().stream().filter(i -> "yunce.action.location.result".equals(i.getAction()))
        .map(i -> i.getStringExtra("location_result")).collect(Collectors.joining());
  }

  @Test
  public void alarmReportsTheLocationToTheServerAndIsSetAgain() {
    signIn();
    shadowOf(app).clearStartedServices();
    fireTimer();
    reported(1);
    String held = Driver.get("/stub/old/locations?username=" + USER);
    // The server must hold the reading's coordinates as strings and its address; the last reading
    // is also saved locally under _location_info.
    assertTrue(held, held.contains("\"latitude\":\"39.9087\",\"longitude\":\"116.3975\""));
    assertTrue(held.contains("北京市东城区东长安街"));
    assertEquals("39.9087", new SaveLocUtil(app, "_location_info").queryLocationInfo().getLatitude());
    Driver.until("the alarm to be set again", () -> timer() != null);
    // After a report the alarm is set three hours ahead, with one minute of slack.
    assertEquals(3 * HOUR, timer().triggerAtTime - System.currentTimeMillis(), 60_000);
  }

  @Test
  public void signingInBindsThePhoneOnBothPushPlatforms() {
    signIn();
    // Platform type 1 must be bound with the client id from the ACTION_APPID broadcast, and type 2
    // with the first argument of the command message.
    String getui = shadowOf(app).getBroadcastIntents().stream().filter(i -> PushManager.ACTION_APPID.equals(i.getAction()))
        .findFirst().get().getStringExtra(PushManager.EXTRA_CLIENT_ID);
    String xiaomi = ((MiPushCommandMessage) shadowOf(app).getBroadcastIntents().stream()
        .filter(i -> PushMessageReceiver.ACTION_RECEIVE_MESSAGE.equals(i.getAction())).findFirst().get()
        .getSerializableExtra(PushMessageReceiver.EXTRA_COMMAND_MESSAGE)).getCommandArguments().get(0);
    // Splitting on "clientId" gives 3 pieces once both bindings are stored.
    Driver.until("both bindings", () -> Driver.get("/stub/old/binds?username=" + USER).split("clientId").length == 3);
    String binds = Driver.get("/stub/old/binds?username=" + USER);
    assertTrue(binds, binds.contains("\"platformType\":\"1\",\"clientId\":\"" + getui + "\""));
    assertTrue(binds, binds.contains("\"platformType\":\"2\",\"clientId\":\"" + xiaomi + "\""));
  }

  @Test
  public void locateRequestOnEitherPushSetsTheIntervalAndReportsAtOnce() {
    signIn();
    shadowOf(app).clearStartedServices();
    // The message's info field is JSON inside a JSON string, carrying an interval of 600000 ms;
    // the service must report at once and set the next alarm ten minutes ahead.
    app.sendBroadcast(new Intent(PushMessageReceiver.ACTION_RECEIVE_MESSAGE).setPackage(app.getPackageName())
        .putExtra(PushMessageReceiver.EXTRA_MESSAGE,
            new MiPushMessage("{\"type\":\"locate_request\",\"info\":\"{\\\"time_interval\\\":600000}\"}")));
    Driver.run(LocationService.class);
    reported(1);
    assertEquals(600_000, timer().triggerAtTime - System.currentTimeMillis(), 60_000);
    // This push path sends the type and interval as extras under action 10001; the next alarm must
    // then be one hour ahead.
    app.sendBroadcast(new Intent(PushManager.ACTION_APPID).setPackage(app.getPackageName())
        .putExtra(PushManager.EXTRA_ACTION, 10001).putExtra("type", "locate_request").putExtra("time_interval", HOUR));
    Driver.run(LocationService.class);
    reported(2);
    assertEquals(HOUR, timer().triggerAtTime - System.currentTimeMillis(), 60_000);
  }

  @Test
  public void failedFixIsToldAndDroppedAndFixesMadeOfflineGoUpWithTheNextReport() {
    signIn();
    // With this value the reading fails; the service must broadcast code 1 and send nothing.
    System.setProperty(LocationClient.LOCATION_PROPERTY, "no fix");
    Driver.run(LocationService.class);
    Driver.until("the failure to be told", () -> results().equals("1"));
    System.clearProperty(LocationClient.LOCATION_PROPERTY);
    ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
    NetworkInfo network = cm.getActiveNetworkInfo();
    // Offline, each of six readings is kept locally and broadcast as 0; the third waits for
    // "1000".
    shadowOf(cm).setActiveNetworkInfo(null);
    for (int fix = 1; fix <= 6; fix++) {
      fireTimer();
      String told = "1" + "0".repeat(fix);
      Driver.until("the fix to be told", () -> results().equals(told));
    }
    shadowOf(cm).setActiveNetworkInfo(network);
    fireTimer();
    // Back online, the next report sends the six kept readings with the new one, seven in all.
    reported(7);
  }

  @Test
  public void afterARestartReportsResumeOnlyWhenOneIsDue() throws InterruptedException {
    signIn();
    shadowOf(app).clearStartedServices();
    // With no report sent yet, the boot broadcast must start the service.
    app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
    Driver.run(LocationService.class);
    reported(1);
    // Right after a report no report is due, so a second boot broadcast must start nothing; the
    // main looper is idled and a task posted to AsyncHandler is awaited before checking.
    app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
    shadowOf(Looper.getMainLooper()).idle();
    CountDownLatch handled = new CountDownLatch(1);
    AsyncHandler.post(handled::countDown);
    assertTrue(handled.await(5, TimeUnit.SECONDS));
    assertNull(shadowOf(app).getNextStartedService());
  }
}
