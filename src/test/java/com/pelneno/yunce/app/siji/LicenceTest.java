/*
 * Walks a user through StartActivity's sign-in with a saved account, the licence upload and the
 * waiting screen, against a test server that Driver resets before each test and seeds with one
 * user. savedAccount writes the preferences StartActivity reads. submitLicence chains sign-in,
 * photo pick, upload and submit, then returns the waiting screen's controller so tests can cycle
 * its lifecycle after the server changes the review state. touch builds multi-finger gestures for
 * the zoomable viewer, and matrix reads back the image matrix to measure scale and offset. The
 * remaining tests cover the fallbacks to login, the first-run introduction and the no-network
 * dialog.
 */
package com.pelneno.yunce.app.siji;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Matrix;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.igexin.sdk.PushManager;
import com.pelneno.yunce.app.siji.activity.HomeActivity;
import com.pelneno.yunce.app.siji.activity.ImageDetailsActivity;
import com.pelneno.yunce.app.siji.activity.LoginActivity;
import com.pelneno.yunce.app.siji.activity.PreviewActivity;
import com.pelneno.yunce.app.siji.activity.StartActivity;
import com.pelneno.yunce.app.siji.activity.UploadCertificationActivity;
import com.pelneno.yunce.app.siji.activity.WhitCertificationActivity;
import com.pelneno.yunce.app.siji.service.LocationService;

import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The older version: StartActivity signs in with the saved account and leads on by the user's status;
 * uploading and submitting the licence; the waiting screen and the licence viewer.
 */
@RunWith(RobolectricTestRunner.class)
public class LicenceTest {

  private static final String USER = "driver01";
  private final Application app = RuntimeEnvironment.getApplication();

  @Before
  public void server() {
    Driver.freshServer();
    Driver.get("/stub/old/user?username=" + USER + "&password=secret1");
  }

  /** The account an earlier sign-in saved, with the introduction seen. */
  private static void savedAccount(String username, String password) {
    // is_show_preview_page = 1 makes StartActivity skip the introduction; the first-run test
    // leaves it unset and gets PreviewActivity. commit writes synchronously, so the activity built
    // next reads the values.
    AppContext.getInstance().sharedPreference.edit().putString("username", username).putString("password", password)
        .putInt("is_show_preview_page", 1).commit();
  }

  private static String text(Activity screen, int id) {
    return ((TextView) screen.findViewById(id)).getText().toString();
  }

  /** A user still to certify signs in, takes (or picks) and crops the licence photo, uploads and submits it. */
  private static ActivityController<WhitCertificationActivity> submitLicence(boolean camera) throws IOException {
    savedAccount(USER, "secret1");
    // setup runs create, start and resume, and StartActivity launches the next screen itself,
    // which Driver.next then builds from the started intent.
    Robolectric.buildActivity(StartActivity.class).setup();
    UploadCertificationActivity upload = Driver.next(UploadCertificationActivity.class);
    Driver.pickPhoto(upload, camera);
    ImageView licence = upload.findViewById(R.id.receipt_file);
    // Submit is pressed only once the thumbnail shows, that is, once the upload has come back.
    Driver.until("the uploaded licence's thumbnail", () -> licence.getDrawable() != null);
    upload.findViewById(R.id.upload_authentication_btn).performClick();
    // The waiting screen is built from the intent the upload screen started, so it runs with the
    // extras that screen passed.
    return Robolectric.buildActivity(WhitCertificationActivity.class, Driver.started(WhitCertificationActivity.class)).setup();
  }

  @Test
  public void userToCertifyUploadsAndSubmitsTheLicenceAndWaits() throws IOException {
    WhitCertificationActivity waiting = submitLicence(true).get();
    // A submission made moments earlier is expected to show this relative time.
    assertEquals("刚刚", text(waiting, R.id.add_time));
    ImageView licence = waiting.findViewById(R.id.receipt_file);
    Driver.until("the licence's thumbnail", () -> licence.getDrawable() != null);
    // Signing in must also register push (the ACTION_APPID broadcast), start LocationService and
    // schedule an alarm.
    assertTrue(shadowOf(app).getBroadcastIntents().stream().anyMatch(i -> PushManager.ACTION_APPID.equals(i.getAction())));
    assertEquals(LocationService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
    assertTrue(shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm() != null);
  }

  @Test
  public void passedReviewLeadsFromTheWaitingScreenAndFromStartToHome() throws IOException {
    ActivityController<WhitCertificationActivity> waiting = submitLicence(false);
    assertTrue(Driver.get("/stub/old/review?username=" + USER + "&pass=true").contains("passed"));
    // After the server marks the review as passed, stopping and restarting the waiting screen
    // makes it check again and open HomeActivity; a fresh StartActivity must lead there too.
    waiting.pause().stop().restart().resume();
    Driver.next(HomeActivity.class);
    Robolectric.buildActivity(StartActivity.class).setup();
    Driver.next(HomeActivity.class);
  }

  @Test
  public void rejectedUserSeesTheReasonOrWithoutItSignsInAgain() throws IOException {
    submitLicence(false);
    // The review is rejected with a reason, then the reason request is made to fail. The first
    // start is then expected to fall back to login, and the second to open the upload screen with
    // the reason shown.
    Driver.get("/stub/old/review?username=" + USER + "&reason=" + URLEncoder.encode("照片模糊", StandardCharsets.UTF_8));
    Driver.get("/stub/fail?path=/authorize/get_reason_info.action");
    Robolectric.buildActivity(StartActivity.class).setup();
    Driver.next(LoginActivity.class);
    Robolectric.buildActivity(StartActivity.class).setup();
    ActivityController<UploadCertificationActivity> screen = Driver.nextController(UploadCertificationActivity.class);
    UploadCertificationActivity upload = screen.get();
    assertEquals(View.VISIBLE, upload.findViewById(R.id.error_info_layout).getVisibility());
    assertEquals("照片模糊", text(upload, R.id.error_info_text));
    Intent status = new Intent("android.intent.action.authmark");
    // Receivers for the status action are counted while the upload screen lives; destroying it
    // must remove exactly one, the screen's own.
    int receivers = shadowOf(app).getReceiversForIntent(status).size();
    screen.pause().stop().destroy();
    assertEquals(receivers - 1, shadowOf(app).getReceiversForIntent(status).size());
  }

  @Test
  public void licenceViewerZoomsMovesAndClosesOnATap() throws IOException {
    submitLicence(false).get().findViewById(R.id.receipt_file).performClick();
    ImageDetailsActivity details = Driver.next(ImageDetailsActivity.class);
    ImageView photo = details.findViewById(R.id.img_detail);
    Driver.until("the licence", () -> details.findViewById(R.id.loading_img).getVisibility() == View.GONE);
    // A photo that failed to load would show the error icon instead.
    assertNotEquals(R.drawable.icon_error, shadowOf(photo.getDrawable()).getCreatedFromResId());
    // Scale after the photo is fitted to the view, the baseline for the pinch.
    float fitted = matrix(photo)[Matrix.MSCALE_X];
    float y = photo.getHeight() / 2f;
    // Two fingers at x 110 and 210 spread to 60 and 260, then to 20 and 300, so their gap grows
    // from 100 to 200 to 280 before the second lifts; the scale must end above 1.2 times the
    // fitted one.
    touch(photo, new float[] {110, y}, new float[] {110, y, 210, y}, new float[] {60, y, 260, y},
        new float[] {20, y, 300, y}, new float[] {20, y});
    assertTrue(matrix(photo)[Matrix.MSCALE_X] > fitted * 1.2f);
    float left = matrix(photo)[Matrix.MTRANS_X];
    // One finger dragging right by 80 px must raise the x translation.
    touch(photo, new float[] {160, y}, new float[] {200, y}, new float[] {240, y});
    assertTrue(matrix(photo)[Matrix.MTRANS_X] > left);
    // A down and up at one point with no move is a tap, which must finish the viewer.
    touch(photo, new float[] {160, y});
    Driver.until("a tap to close the viewer", details::isFinishing);
  }

  private static float[] matrix(ImageView view) {
    float[] values = new float[9];
    view.getImageMatrix().getValues(values);
    return values;
  }

  /**
   * One gesture. Each step gives x, y of every pointer down: the first puts a finger down, one pointer more puts the
   * next down, one fewer lifts the last, as many moves them; the last finger lifts after the last step.
   */
  private static void touch(View view, float[]... steps) {
    // Every event shares this down time, and each step's event time is 50 ms after the previous
    // one.
    long down = SystemClock.uptimeMillis();
    // One event per step plus a final ACTION_UP, so steps.length + 1 events in all.
    for (int i = 0; i <= steps.length; i++) {
      float[] before = i == 0 ? new float[0] : steps[i - 1];
      // The final iteration repeats the last step's coordinates for the up event.
      float[] at = i == steps.length ? before : steps[i];
      int action = MotionEvent.ACTION_MOVE;
      if (i == steps.length) {
        action = MotionEvent.ACTION_UP;
      } else if (i == 0) {
        action = MotionEvent.ACTION_DOWN;
      } else if (at.length > before.length) {
        // The new finger's index is the number of fingers already down, shifted into the action's
        // index bits; going from 2 values to 4 gives index 1.
        action = MotionEvent.ACTION_POINTER_DOWN | (before.length / 2 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
      } else if (at.length < before.length) {
        // A lift names the last finger's index, and at is reset to the earlier positions so the
        // event still lists the finger that is leaving, as POINTER_UP events must.
        action = MotionEvent.ACTION_POINTER_UP | (at.length / 2 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
        at = before;
      }
      // at holds x, y pairs, so the pointer count is half its length; ids follow index order, so
      // lifting the last finger frees the highest id.
      MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[at.length / 2];
      MotionEvent.PointerCoords[] points = new MotionEvent.PointerCoords[at.length / 2];
      for (int p = 0; p < props.length; p++) {
        props[p] = new MotionEvent.PointerProperties();
        props[p].id = p;
        props[p].toolType = MotionEvent.TOOL_TYPE_FINGER;
        points[p] = new MotionEvent.PointerCoords();
        points[p].x = at[2 * p];
        points[p].y = at[2 * p + 1];
      }
      // The arguments after the coordinates set meta state 0, precision 1 and 1, and device, edge
      // flags, source and flags to 0.
      MotionEvent event = MotionEvent.obtain(down, down + 50L * i, action, props.length, props, points, 0, 0, 1, 1, 0, 0, 0, 0);
      view.dispatchTouchEvent(event);
      // Recycling returns the event to MotionEvent's pool once it has been dispatched.
      event.recycle();
    }
  }

  @Test
  public void startFallsBackToLoginWithoutAnAccountWithAWrongPasswordOrForANonDriver() {
    // An empty account, a wrong password and a non-driver role must each land on LoginActivity,
    // and only the last shows the role message.
    savedAccount("", "");
    Robolectric.buildActivity(StartActivity.class).setup();
    Driver.next(LoginActivity.class);
    savedAccount(USER, "secret2");
    Robolectric.buildActivity(StartActivity.class).setup();
    Driver.next(LoginActivity.class);
    // Creates a second user whose role is shipper, with the same password.
    Driver.get("/stub/old/user?username=shipper01&password=secret1&roles=ROLE_SHIPPER");
    savedAccount("shipper01", "secret1");
    Robolectric.buildActivity(StartActivity.class).setup();
    Driver.next(LoginActivity.class);
    assertEquals("本版App仅限车主登录", ShadowToast.getTextOfLatestToast());
  }

  @Test
  public void firstRunAddsTheShortcutAndShowsTheIntroductionOnce() {
    // With no preview flag saved, StartActivity opens PreviewActivity; its start button leads back
    // to StartActivity and then to login. Over both starts the shortcut broadcast must be sent
    // once.
    Robolectric.buildActivity(StartActivity.class).setup();
    Driver.next(PreviewActivity.class).findViewById(R.id.preview_start_btn).performClick();
    Driver.next(StartActivity.class);
    Driver.next(LoginActivity.class);
    long shortcuts = shadowOf(app).getBroadcastIntents().stream()
        .filter(i -> "com.android.launcher.action.INSTALL_SHORTCUT".equals(i.getAction())).count();
    assertEquals(1, shortcuts);
  }

  @Test
  public void noNetworkShowsTheDialogAndStartChecksAgainOnReturn() {
    ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
    // The current network info is kept so it can be put back later.
    NetworkInfo network = cm.getActiveNetworkInfo();
    // A null active network makes the app see no connection, so StartActivity shows the dialog.
    shadowOf(cm).setActiveNetworkInfo(null);
    ActivityController<StartActivity> start = Robolectric.buildActivity(StartActivity.class).setup();
    Dialog dialog = ShadowDialog.getLatestDialog();
    assertTrue(dialog.isShowing());
    dialog.findViewById(R.id.ok).performClick();
    // The dialog's OK button must open the wireless settings.
    assertEquals(Settings.ACTION_WIRELESS_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
    shadowOf(cm).setActiveNetworkInfo(network);
    // Once the network is back, restarting StartActivity makes it check again and go on to login.
    start.pause().stop().restart().resume();
    Driver.next(LoginActivity.class);
  }
}
